/*
 * Lists stored Tb_record entries in reverse of their list order, each with a key-count label, the
 * log text and a formatted action time. The list starts empty, and setRecords swaps in a new list
 * without redrawing. For example, with three records, position 0 shows index 2 and position 2
 * shows index 0.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.strings.StringDecoder;

import app.util.DateUtils;

import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.entry.Tb_record;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecordLogAdapter extends BaseAdapter {

    public Activity activity;
    public List records;
    public LayoutInflater inflater;

    public RecordLogAdapter(Activity activity) {
        this.activity = activity;
        this.records = new ArrayList();
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the display position, not the list index of the record shown there.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RecordHolder holder;
        if (convertView == null) {
            // The three text views are looked up once at inflation and kept in the holder, so
            // recycled rows skip findViewById.
            convertView = inflater.inflate(R.layout.record_item, null);
            holder = new RecordHolder();
            holder.countView = convertView.findViewById(R.id.record_item_count_tv);
            holder.logView = convertView.findViewById(R.id.record_item_act_tv);
            holder.timeView = convertView.findViewById(R.id.record_item_time_tv);
            convertView.setTag(holder);
        } else {
            holder = (RecordHolder) convertView.getTag();
        }

        // records are shown in reverse order
        Tb_record record = (Tb_record) records.get(records.size() - position - 1);

        // Key counts 0 and 1 get fixed decoded labels; any other count shows a decoded prefix
        // followed by the number, so 4 gives the prefix plus "4".
        switch (record.getKeynum()) {
            case 0:
                holder.countView.setText(StringDecoder.decode("", ""));
                break;
            case 1:
                holder.countView.setText(StringDecoder.decode("", ""));
                break;
            default:
                holder.countView.setText(StringDecoder.decode("", "") + record.getKeynum());
        }

        // The action time is multiplied by 1000 before building the Date because Date expects
        // milliseconds.
        holder.logView.setText(record.getLog());
        // acttime is in seconds
        holder.timeView.setText(DateUtils.formatDate(new Date(Long.valueOf(record.getActtime()) * 1000),
                StringDecoder.decode("", "")));

        return convertView;
    }

    /**
     * Only replaces the list reference; the caller calls notifyDataSetChanged for the change to
     * show.
     */
    public void setRecords(List records) {
        this.records = records;
    }

    public class RecordHolder {
        public TextView logView;
        public TextView timeView;
        public TextView countView;
    }
}
