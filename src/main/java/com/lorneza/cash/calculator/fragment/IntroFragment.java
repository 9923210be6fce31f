/*
 * Shows one intro page: a title, a description, an image and, optionally, a privacy-policy block
 * with a checkbox and a link. newInstance packs the four values into the argument bundle, onCreate
 * copies them into fields, and onCreateView binds them to the inflated layout. Ticking the
 * checkbox tells the hosting IntroActivity to enable or disable its next button, and tapping the
 * policy text opens PrivacyActivity.
 */
package com.lorneza.cash.calculator.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorneza.cash.calculator.R;
import com.lorneza.cash.calculator.activity.IntroActivity;
import com.lorneza.cash.calculator.activity.PrivacyActivity;

public class IntroFragment extends Fragment {

    private String title;

    private String description;

    private int imageResId;
    private int policyVisibility;

    /**
     * The keys param1 to param4 must match those read in onCreate; layoutPolicy is 1 to show the
     * policy block and any other value to hide it.
     */
    public static IntroFragment newInstance(String title, String description, int imageResId, int layoutPolicy) {
        IntroFragment fragment = new IntroFragment();
        Bundle args = new Bundle();
        args.putString("param1", title);
        args.putString("param2", description);
        args.putInt("param3", imageResId);
        args.putInt("param4", layoutPolicy);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: null texts, 0 for the image and 0 for
        // the policy flag, which hides the policy block.
        if (getArguments() != null) {
            title = getArguments().getString("param1");
            description = getArguments().getString("param2");
            imageResId = getArguments().getInt("param3");
            policyVisibility = getArguments().getInt("param4");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro1, container, false);

        TextView textViewTitle = view.findViewById(R.id.textViewTitle);
        TextView textViewDesc = view.findViewById(R.id.textViewDesc);
        ImageView imageView = view.findViewById(R.id.imageView);
        textViewTitle.setText(title);
        textViewDesc.setText(description);
        imageView.setImageResource(imageResId);

        final View layoutPolicy= view.findViewById(R.id.layoutPolicy);

        CheckBox checkBox = view.findViewById(R.id.checkboxPolicy);
        // The cast assumes the host activity is IntroActivity; any other host fails with
        // ClassCastException on the first toggle.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ((IntroActivity) getActivity()).setNextButtonEnabled(isChecked);
            }
        });
        TextView textViewPolicy = view.findViewById(R.id.textViewPolicy);
        // Html.fromHtml renders the markup in the string resource, so the statement can carry
        // styling.
        textViewPolicy.setText(Html.fromHtml(getResources().getString(R.string.privacy_policy_statement)));
        textViewPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PrivacyActivity.class);
                startActivity(intent);
            }
        });
        if(policyVisibility==1){
            layoutPolicy.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the block's space reserved in the layout.
            layoutPolicy.setVisibility(View.INVISIBLE);
        }


        return view;
    }
}
