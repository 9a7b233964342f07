/*
 * Shows a list of Radio items in a RecyclerView, one row_radio row per item with its logo and
 * name, and reports row clicks by position to a RadioAdapterInteractions callback. The adapter
 * keeps the caller's list itself rather than a copy, so its count and rows follow whatever that
 * list holds when the views rebind.
 */
package com.renralor.singleradio.ui.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renralor.singleradio.R;
import com.renralor.singleradio.data.model.Radio;
import com.renralor.singleradio.utils.Utils;

import java.util.List;

public class RadioAdapter extends RecyclerView.Adapter<RadioAdapter.RadioVH> {

    private final List<Radio> radioList;
    private final RadioAdapterInteractions radioAdapterInteractions;

    public RadioAdapter(List<Radio> radioList, RadioAdapterInteractions radioAdapterInteractions) {
        this.radioList = radioList;
        this.radioAdapterInteractions = radioAdapterInteractions;
    }

    @Override
    public RadioVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_radio,parent,false);
        return new RadioVH(view);
    }

    @Override
    public void onBindViewHolder(RadioVH holder, int position) {
        // The listener captures the position as of this bind and passes that index, not the Radio,
        // so the receiver must map it back to an entry in the list.
        holder.itemView.setOnClickListener(view ->  radioAdapterInteractions.onRadioSelected(position));
        holder.setData(radioList.get(position));
    }

    @Override
    public int getItemCount() {
        // The count is read from the shared list on each call.
        return radioList.size();
    }

    public class RadioVH extends RecyclerView.ViewHolder {
        ImageView radioImage;
        TextView radioName;

        public RadioVH(View itemView) {
            super(itemView);
            radioImage = itemView.findViewById(R.id.radioImage);
            radioName = itemView.findViewById(R.id.radioName);
        }

        public void setData(Radio radio) {
            Utils.loadImage(itemView.getContext(), radio.getLogo(), radioImage);
            radioName.setText(radio.getName());
        }
    }
    /**
     * Receives the index of the clicked row in the adapter's list, as it stood at bind time.
     */
    public interface RadioAdapterInteractions{
        void onRadioSelected(int position);
    }
}
