/*
 * Lists saved Note records, each row showing its short note, amount and date, and lets the user
 * open a record for editing or delete it. A tap on the card starts UpdateHistoryNewActivity with
 * the Note. A tap on the delete icon goes through confirmDelete, which asks first and then removes
 * the record both from the database through HistoryDao and from the in-memory list the adapter
 * shows.
 */
package com.lorneza.cash.calculator.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lorneza.cash.calculator.R;
import com.lorneza.cash.calculator.activity.UpdateHistoryNewActivity;
import com.lorneza.cash.calculator.db.HistoryDao;
import com.lorneza.cash.calculator.model.Note;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {
    private ArrayList<Note> items;
    private Context context;
    /**
     * Holds the most recently created confirmation dialog; each confirmDelete call replaces it.
     */
    private AlertDialog dialog;

    private HistoryDao database;

    public HistoryAdapter(Context context, ArrayList<Note> items) {
        this.items = items;
        this.context=context;
        database=new HistoryDao(this.context);
    }

    /**
     * Builds and shows a confirmation dialog for the Note at position: cancel only dismisses,
     * while OK deletes. Setting cancelable to true also lets the back key close it without
     * deleting.
     */
    public void confirmDelete(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.delete_alert));
        builder.setMessage(context.getResources().getString(R.string.delete_alert_msg));
        builder.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                dialog.dismiss();

                // The database row is deleted by the Note's id before the Note is removed from the
                // list; reversing the two would read the id of the next item instead.
                database.deleteNote(items.get(position).getId());
                items.remove(position);

                // Redraws every row, not just the removed one, so rows that shifted up are rebound
                // and their listeners get their new positions.
                notifyDataSetChanged();

            }
        });
        builder.setCancelable(true);
        dialog = builder.create();
        dialog.show();
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, final int position) {
        final Note note = items.get(position);

        // A note with an empty short text shows the no_short string instead of a blank line.
        holder.shortView.setText(note.getShortNote().length()>0?note.getShortNote():context.getResources().getString(R.string.no_short));
        holder.totalView.setText(note.getAmount());
        holder.dateView.setText(note.getHistoryDate());
        // Both listeners capture the position at bind time; only the isDelete flag differs between
        // them.
        holder.cardView.setOnClickListener(new HistoryClickListener(position,false));
        holder.deleteIcon.setOnClickListener(new HistoryClickListener(position,true));

    }

    // Creates a new ViewHolder when there are no existing view holders which can be used to represent items.
    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_history, parent, false);
        return new HistoryViewHolder(view);
    }

    /** Holds the views of one list row. */
    class HistoryViewHolder extends RecyclerView.ViewHolder {
        View cardView;
        TextView shortView,totalView,dateView;
        ImageView deleteIcon;

        private HistoryViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.card_view);
            shortView = (TextView) view.findViewById(R.id.textViewShort);
            totalView = (TextView) view.findViewById(R.id.textViewTotal);
            dateView = (TextView) view.findViewById(R.id.textViewDate);
            deleteIcon = (ImageView) view.findViewById(R.id.imageViewDelete);
        }
    }

    class HistoryClickListener implements View.OnClickListener{
        int position;
        boolean isDelete;
        HistoryClickListener(int position,boolean isDelete){
            this.position=position;
            this.isDelete=isDelete;
        }
        @Override
        public void onClick(View view){
            // isDelete is fixed when the listener is made: true goes to the confirmation dialog,
            // and false opens the editor for the same row.
            if(isDelete){
                confirmDelete(position);
            }else {
                Intent intent = new Intent(context, UpdateHistoryNewActivity.class);
                // The Note travels as a Parcelable extra under "history".
                intent.putExtra("history", items.get(position));
                context.startActivity(intent);
            }
        }
    }
}
