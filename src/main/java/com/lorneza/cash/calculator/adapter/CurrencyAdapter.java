/*
 * Shows one row per CashCountResult with its country name and a flag image loaded by Glide from
 * app assets, and hands the tapped entry to the hosting CurrencyActivity through applyCurrency.
 * The constructor measures the screen once, and every bound flag reuses that width. The context
 * passed in must be a CurrencyActivity, because the constructor casts it to Activity and each
 * click casts it to CurrencyActivity.
 */
package com.lorneza.cash.calculator.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorneza.cash.calculator.R;
import com.lorneza.cash.calculator.activity.CurrencyActivity;
import com.lorneza.cash.calculator.model.CashCountResult;

import java.util.ArrayList;

public class CurrencyAdapter extends RecyclerView.Adapter<CurrencyAdapter.CurrencyViewHolder> {
    private ArrayList<CashCountResult> items;
    private Context context;
    /**
     * Flag width in pixels, a fifth of the screen width. Flags are drawn at this width and half of
     * it in height, so a 1080 pixel wide screen gives 216 by 108.
     */
    private int flagWidth;
    private String imageExtension=".png";

    public CurrencyAdapter(Context context, ArrayList<CashCountResult> items) {
        this.items = items;

        this.context=context;

        // Reading the display metrics needs the window manager, which is why the context is cast
        // to Activity; any other Context type throws ClassCastException here.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        flagWidth=metrics.widthPixels /5;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(CurrencyViewHolder holder, final int position) {
        holder.nameView.setText(items.get(position).getCountryName());

        // Each currency's flag is the asset currency/<currency name>/bandera plus imageExtension, which
        // stays ".png" in this class.
        Uri myUri = Uri.parse("file:///android_asset/currency/" + items.get(position).getCurrencyName()+"/bandera"+imageExtension);

        Glide.with(context).load(myUri).apply(new RequestOptions().override(flagWidth, flagWidth / 2)).into(holder.flagView);

        // A new listener is set on every bind because recycled rows are rebound to other
        // positions; the listener keeps the position it was bound with.
        holder.rowView.setOnClickListener(new CurrencyClickListener(position));
    }

    // Creates a new ViewHolder when there are no existing view holders which can be used to represent items.
    @Override
    public CurrencyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_currency, parent, false);
        return new CurrencyViewHolder(view);
    }

    /** Holds the views of one list row. */
    class CurrencyViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView flagView;
        View rowView;
        private CurrencyViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.textViewCurrency);
            flagView = (ImageView) view.findViewById(R.id.imageViewFlag);
            rowView = view.findViewById(R.id.root);

        }
    }


    /**
     * Remembers one row's position and, on click, passes that row's item to
     * CurrencyActivity.applyCurrency, which requires the adapter's context to be that activity.
     */
    class CurrencyClickListener implements View.OnClickListener{
        int position;
        CurrencyClickListener(int position){
            this.position=position;
        }
        @Override
        public void onClick(View view){
            ((CurrencyActivity)context).applyCurrency(items.get(position));
        }
    }
}
