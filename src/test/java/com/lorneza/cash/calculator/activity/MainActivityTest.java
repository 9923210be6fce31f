package com.lorneza.cash.calculator.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorneza.cash.calculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void countGivesSubtotalAndTotal() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        System.out.println("rows " + list.getAdapter().getItemCount() + " children " + list.getChildCount() + " h " + list.getHeight());
        EditText count = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.editTextNoteCount);
        count.setText("3");
        assertEquals("300", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textViewSum)).getText().toString());
        assertEquals("300", ((TextView) activity.findViewById(R.id.textViewTotal)).getText().toString());
        System.out.println(((TextView) activity.findViewById(R.id.textViewTotalInWords)).getText() + " / " + ((TextView) activity.findViewById(R.id.textViewCounts)).getText());
    }
}
