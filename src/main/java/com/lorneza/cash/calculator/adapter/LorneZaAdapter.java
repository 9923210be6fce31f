/*
 * Drives the cash counting list: each row shows a denomination image and an edit field where the
 * user types how many of that Coin they hold, optionally as sums like 2+3. A per-row
 * CashTextWatcher parses the typed count and stores quantity and subtotal back into the shared
 * Coin list. It then refreshes the row's subtotal and, when hosted by MainActivity, pushes the new
 * grand total through updateTotals. The other public methods read or reset that same list:
 * counting coins and notes, building an HTML-style summary or a serialized string, or clearing all
 * counts.
 */
package com.lorneza.cash.calculator.adapter;

import android.app.Activity;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorneza.cash.calculator.R;
import com.lorneza.cash.calculator.activity.MainActivity;
import com.lorneza.cash.calculator.keyboard.FloatingKeyboardView;
import com.lorneza.cash.calculator.model.Coin;
import com.lorneza.cash.calculator.util.AppLog;
import com.lorneza.cash.calculator.util.AppPreferences;
import com.udojava.evalex.Expression;

import java.io.IOException;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LorneZaAdapter extends RecyclerView.Adapter<LorneZaAdapter.CashViewHolder> {
    private ArrayList<Coin> items;
    private AppPreferences preferences;
    private Activity activity;
    /**
     * Image width in pixels, the screen width divided by MainActivity.screenOrientationMode;
     * images are drawn at this width and half of it in height.
     */
    private int flagWidth;
    private FloatingKeyboardView keyboard;
    private String imageExtension=".png";

    public LorneZaAdapter(Activity activity,FloatingKeyboardView keyboard, ArrayList<Coin> items) {
        this.items = items;
        preferences=new AppPreferences(activity);
        this.activity=activity;
        this.keyboard=keyboard;

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        flagWidth=metrics.widthPixels /MainActivity.screenOrientationMode;
        // Picks the image extension by looking only at the first file listed in the asset folder
        // of the chosen currency: if its name contains ".png" the extension stays ".png",
        // otherwise it becomes ".jpg". An empty folder or an IOException leaves ".png".
        try {
            List<String> flags = Arrays.asList(activity.getAssets().list("currency/"+preferences.getCurrencyName()));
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

    /**
     * Drops a trailing ".0" so whole amounts read without decimals, e.g. "250.0" becomes "250",
     * while "12.50" is left as is.
     */
    private String formatAmount(String amount){
        String value="";
        value+=amount;
        if(value.endsWith(".0"))
            value=value.substring(0,value.length()-2);
        return value;
    }

    /**
     * Builds one "<br/>"-prefixed line per item as value X quantity = subtotal, e.g. value "10.0",
     * quantity "3" and subtotal "30" give "<br/>10X3=30"; items whose quantity is exactly "0" are
     * skipped.
     */
    public String buildSummary(){
        String summary="";
        for(Coin n:items){
            if(n.getQuantity().equals("0"))
                continue;
            String value=n.getValue();
            if(value.endsWith(".0"))
                value=value.substring(0,value.length()-2);
            summary+="<br/>"+value+"X"+n.getQuantity()+"="+n.getSubtotal();
        }

        return summary;
    }

    /**
     * Sums the quantities of Coins whose isCoin() is true. An empty quantity reads as "0".
     */
    public String sumCoins(){
        long count=0;
        for(Coin coin:items){
            if(coin.isCoin()) {
                count += Long.parseLong(coin.getQuantity());
            }
        }
        return count+"";
    }
    /**
     * Same as sumCoins, but for Coins whose isCoin() is false.
     */
    public String sumNotes(){
        long count=0;
        for(Coin note:items){
            if(!note.isCoin()) {
                count += Long.parseLong(note.getQuantity());
            }
        }
        return count+"";
    }

    @Override
    public void onBindViewHolder(CashViewHolder holder, final int position) {
        final Coin note = items.get(position);


        // The watcher belongs to the holder and is reused across binds, so it must be pointed at
        // this row's position before the setText below. That text change runs onTextChanged, which
        // writes into the item at the watcher's position.
        holder.watcher.setPosition(holder.getAdapterPosition());
        if(preferences.isUseAppKeyboard()) {
            keyboard.attachTo(holder.noteCountEdit);

        }

        Uri myUri = Uri.parse("file:///android_asset/currency/" + preferences.getCurrencyName()+"/"+note.getPath()+imageExtension);
        String path=note.getPath();
        AppLog.log("note icon path="+path+imageExtension);

        Glide.with(activity).load(myUri).apply(new RequestOptions().override(flagWidth, flagWidth / 2)).into(holder.flagView);
        // Empty or "0" quantities leave the field blank; the sum view then shows the
        // hint_def_value6 string.
        holder.noteCountEdit.setText((note.getQuantity().length()>0 && !note.getQuantity().equals("0")?""+note.getQuantity():""));

        holder.sumView.setText((note.getSubtotal().length()>0 && !note.getSubtotal().equals("0")?formatAmount(note.getSubtotal()):activity.getResources().getString(R.string.hint_def_value6)));
        holder.noteCountEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                holder.noteCountEdit.requestFocus();
                return false;
            }
        });
        Log.v("AppDebug","cash adapter value="+note.getValue()+"  isCoin="+note.isCoin());
    }

    // Creates a new ViewHolder when there are no existing view holders which can be used to represent items.
    @Override
    public CashViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_cash_tally, parent, false);
        return new CashViewHolder(view,new CashTextWatcher(),keyboard);
    }

    /**
     * Blanks quantity and subtotal on every item, then redraws all rows so the fields show empty.
     */
    public void clearValues(){
        for(int i=0;i<items.size();i++) {
            items.get(i).setQuantity("");
            items.get(i).setSubtotal("");
        }
        notifyDataSetChanged();
    }

    // Returns the size of dataset.
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Joins every item, counted or not, as value X quantity = subtotal separated by "#", e.g.
     * "100X2=200#50X1=50"; the first entry gets no separator.
     */
    public String serialize(){
        String rs="";
        for(int i=0;i<items.size();i++){
            if(rs.length()==0){
                rs += "";
            }else
                rs += "#";
            Coin coin=items.get(i);
            rs+=coin.getValue()+"X"+coin.getQuantity()+"="+coin.getSubtotal();
        }
        return rs;
    }

    /** Holds the views of one list row. */
    class CashViewHolder extends RecyclerView.ViewHolder {
        TextView sumView;
        CashTextWatcher watcher;
        EditText noteCountEdit;
        ImageView flagView;

        private CashViewHolder(View view, CashTextWatcher watcher,FloatingKeyboardView keyboard) {
            super(view);

            sumView = (TextView) view.findViewById(R.id.textViewSum);
            flagView = (ImageView) view.findViewById(R.id.imageViewValue);
            this.watcher=watcher;
            // The watcher writes its result into this row's sum view, so it is tied to the
            // holder's own views once here, while its position changes on each bind.
            this.watcher.setTarget(sumView);
            noteCountEdit = (EditText) view.findViewById(R.id.editTextNoteCount);
            noteCountEdit.addTextChangedListener(this.watcher);
            if(preferences.isUseAppKeyboard()) {
                keyboard.attachTo(noteCountEdit);

            }

        }
    }

    class CashTextWatcher implements TextWatcher {
        private TextView target;
        private int position;
        public void setTarget(TextView v){
            target=v;
        }
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }
        public void setPosition(int pos){
            position=pos;
        }
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            try{

                // A trailing "+" means the user is still typing a sum, so nothing is parsed and
                // the stored values stay as they were until the next digit.
                if(charSequence.length()>0 && charSequence.charAt(charSequence.length()-1)=='+'){
                    return;
                }
                Log.v("AppDebug","onTextChanged="+charSequence+" position="+position);
                String inputString=charSequence.toString();
                if(inputString.length()==0){
                    inputString="0";
                }
                long coinCount;
                // Counts typed as sums are added term by term, e.g. "2+3" gives 5. An empty term,
                // as in "2++3", or text too big for a long throws NumberFormatException, which
                // ends in the toast below.
                if(inputString.contains("+")){
                    coinCount=0;
                    String[] terms=inputString.split("\\+");
                    for(String term:terms){
                        coinCount+=Long.parseLong(term);
                    }
                }else {
                    coinCount = Long.parseLong(inputString);
                }
                // A zero count clears both fields rather than storing "0", which the display
                // checks treat as empty.
                if(coinCount==0){
                    items.get(position).setQuantity("");
                    items.get(position).setSubtotal("");
                }else {
                    items.get(position).setQuantity(coinCount + "");
                    // The subtotal is value times count, evaluated exactly with EvalEx at
                    // unlimited precision, e.g. value "10" and count 5 give "50"; toPlainString
                    // keeps it out of exponent notation.
                    Expression calc = new Expression(items.get(position).getValue() + "*" + items.get(position).getQuantity(), MathContext.UNLIMITED);
                    items.get(position).setSubtotal(calc.eval().toPlainString());
                }
                target.setText((items.get(position).getSubtotal().length()!=0 && !items.get(position).getSubtotal().equals("0")?
                        formatAmount(items.get(position).getSubtotal()):activity.getResources().getString(R.string.hint_def_value6)));

                // The grand total is built as one expression joining every non-empty subtotal with
                // "+", e.g. "50+20" evaluating to "70"; with no subtotals it becomes "0".
                String totalSum="";
                for(Coin note:items){
                    if(note.getSubtotal().length()!=0) {
                        totalSum += note.getSubtotal() + "+";
                    }
                }
                if(totalSum.length()!=0)
                    totalSum=totalSum.substring(0,totalSum.length()-1);
                else
                    totalSum="0";

                if(activity instanceof MainActivity){
                    ((MainActivity)activity).updateTotals(new Expression(totalSum, MathContext.UNLIMITED).eval().toPlainString());
                }
            }catch (NumberFormatException e){
                // Parsing happens before any item is changed, so a failed parse leaves the stored
                // values as they were and only shows a toast.
                e.printStackTrace();
                Toast.makeText(activity,"Number is too long.",Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

}
