/*
 * Shows payment records, one row each with the amount, name, date-time and transaction id read
 * from jsonData getters. The list is given once in the constructor. A null list yields zero rows
 * rather than failing.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.R;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model.jsonData;

import java.util.List;

public class TestRecyclerViewAdapterUserPaymentList extends RecyclerView.Adapter<TestRecyclerViewAdapterUserPaymentList.ViewHolder> {

    List<jsonData> contents;
    Activity context;
    public TestRecyclerViewAdapterUserPaymentList(Activity context, List<jsonData> contents) {
        this.context = context;
        this.contents = contents;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Prefixes the amount with the rupee sign (U+20B9). String concatenation turns a null
        // amount into the text "null", so the row shows "₹null" instead of throwing.
        holder.txt_amt.setText("\u20b9"+contents.get(position).getAmount());
        // A name "A" is shown as "A Wallet Link To".
        holder.txt_usernamelink.setText(contents.get(position).getName()+" Wallet Link To");
        holder.txt_phonenumber.setText("1234567890");
        holder.txt_datetime.setText(""+contents.get(position).getPayment_dateTime());
        holder.txt_transactionid.setText(""+contents.get(position).getTransaction_Id());
    }

    @Override
    public int getItemCount() {
        // Null-safe count, so the adapter can be attached before data exists; binding is only
        // requested for positions below this count.
        if (contents!=null)
            return contents.size();
        else return 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_winnerlist, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per inflated row in the constructor, so binding reuses the views without
         * calling findViewById again.
         */
        TextView txt_amt,txt_usernamelink,txt_phonenumber,txt_datetime,txt_transactionid;

        @SuppressLint("LongLogTag")
        public ViewHolder(View view) {
            super(view);

            txt_amt = view.findViewById(R.id.txt_amt);
            txt_usernamelink = view.findViewById(R.id.txt_usernamelink);
            txt_phonenumber = view.findViewById(R.id.txt_phonenumber);
            txt_datetime = view.findViewById(R.id.txt_datetime);
            txt_transactionid = view.findViewById(R.id.txt_transactionid);

        }
    }
}
