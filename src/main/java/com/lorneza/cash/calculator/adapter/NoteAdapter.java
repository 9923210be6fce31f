/*
 * Lists every denomination of the current currency with its image and a checkbox that turns it on
 * or off. activeFlags runs parallel to items, with "1" meaning enabled, and must have at least as
 * many entries as items. A check change made by the user updates the Coin, the flag array and the
 * stored active denominations list, which is saved as the comma-joined flags.
 */
package com.lorneza.cash.calculator.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorneza.cash.calculator.R;
import com.lorneza.cash.calculator.activity.SettingActivity;
import com.lorneza.cash.calculator.model.Coin;
import com.lorneza.cash.calculator.util.AppPreferences;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NoteAdapter extends RecyclerView.Adapter<NoteAdapter.NoteViewHolder> {
    private ArrayList<Coin> items;
    private String[] activeFlags;
    private Context context;
    private int flagWidth;
    private AppPreferences preferences;
    private String imageExtension=".png";

    public NoteAdapter(Context context, ArrayList<Coin> items,String[] activeFlags) {
        this.items = items;
        this.activeFlags=activeFlags;
        this.context=context;

        Log.v("AppDebug","activeList:"+SettingActivity.joinWithComma(activeFlags));
        preferences=new AppPreferences(this.context);
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // A fifth of the screen width. Images are drawn at this width and at the width divided by
        // 2.5 in height, so a 1080 pixel screen gives 216 by 86 after the int cast.
        flagWidth=metrics.widthPixels /5;

        // The first file in the currency's asset folder decides the extension: a name containing
        // ".png" keeps ".png", and anything else switches to ".jpg". An empty folder or an
        // IOException keeps ".png".
        try {
            List<String>flags = Arrays.asList(this.context.getAssets().list("currency/"+preferences.getCurrencyName()));
            if(flags.size()>0) {
                if(flags.get(0).contains(".png"))
                    imageExtension = ".png";
                else
                    imageExtension = ".jpg";
                Log.v("AppDebug", "current file extension is "+imageExtension);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(NoteViewHolder holder, final int position) {
        final Coin note = items.get(position);

        // setChecked runs before the new listener is set, so it can fire the listener left from
        // this holder's previous binding; the isPressed check below keeps that from saving
        // anything.
        holder.activeCheck.setChecked(activeFlags[position].equals("1"));

        Uri myUri = Uri.parse("file:///android_asset/currency/" + preferences.getCurrencyName()+"/"+note.getPath()+imageExtension);
        Glide.with(context).load(myUri).apply(new RequestOptions().override(flagWidth, (int) (flagWidth / 2.5))).into(holder.flagView);

        holder.activeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only presses by the user are saved; programmatic changes made during binding are
                // ignored. Each save rewrites the whole joined flag list, not one entry.
                if(compoundButton.isPressed()) {
                    items.get(position).setEnabled(b);
                    activeFlags[position] = b ? "1" : "0";
                    preferences.setActiveDenominationsList(SettingActivity.joinWithComma(activeFlags));
                }
            }
        });
    }

    // Creates a new ViewHolder when there are no existing view holders which can be used to represent items.
    @Override
    public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_note_item, parent, false);
        return new NoteViewHolder(view);
    }

    /** Holds the views of one list row. */
    class NoteViewHolder extends RecyclerView.ViewHolder {
        ImageView flagView;
        CheckBox activeCheck;

        private NoteViewHolder(View view) {
            super(view);
            flagView = (ImageView) view.findViewById(R.id.imageViewValue);
            activeCheck = (CheckBox) view.findViewById(R.id.checkboxActive);
        }
    }

}
