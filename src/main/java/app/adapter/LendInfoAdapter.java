/*
 * Renders each CarLendInfo in items as a row describing one lending: two text lines, a tag and a
 * status label. The text lines and the tag depend on whether the invite was accepted (compared
 * against a decoded constant) and on whether a mobile number exists. The status label depends on
 * whether the end time has passed and on whether a suspending user id is set. setItems only swaps
 * the list reference, so the caller calls notifyDataSetChanged afterwards to redraw.
 */
package app.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.strings.StringDecoder;

import app.util.DateUtils;

import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.entry.CarLendInfo;

import java.util.List;

public class LendInfoAdapter extends BaseAdapter {

    public Activity activity;
    public LayoutInflater inflater;
    public List items;

    public LendInfoAdapter(Activity activity, List items) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LendHolder holder;
        // A holder is made only for a freshly inflated view and reused through the tag afterwards;
        // the view lookups below repeat on each bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lenditem, null);
            holder = new LendHolder();
            convertView.setTag(holder);
        } else {
            holder = (LendHolder) convertView.getTag();
        }

        holder.avatarView = (ImageView) convertView.findViewById(R.id.lenditem_iv);

        holder.remarkView = (TextView) convertView.findViewById(R.id.lenditem_temp_tv);
        holder.mobileView = (TextView) convertView.findViewById(R.id.lenditem_mobile_tv);
        holder.statusView = (TextView) convertView.findViewById(R.id.lenditem_status_tv);
        holder.tagView = (TextView) convertView.findViewById(R.id.lenditem_tag_tv);

        holder.contactLayout = convertView.findViewById(R.id.lenditem_layout);
        holder.otherLayout = convertView.findViewById(R.id.authitem_other_layout);

        CarLendInfo info = (CarLendInfo) items.get(position);
        // For an accepted invite the remark line shows the remark, or a decoded fallback text when
        // the remark is empty, and the second line shows the mobile.
        if (StringDecoder.decode("", "").equals(info.getInvite_accept())) {
            holder.remarkView.setText(TextUtils.isEmpty(info.getRemark()) ? StringDecoder.decode("", "") : info.getRemark());
            holder.mobileView.setText(info.getMobile());

            holder.tagView.setVisibility(View.GONE);
            holder.contactLayout.setVisibility(View.VISIBLE);
        } else {
            // not accepted
            if (TextUtils.isEmpty(info.getMobile())) {
                // With no mobile, the row shows the not-matched and validation-failed texts, shows
                // the tag and hides the contact layout. With a mobile, the mobile moves to the
                // first line and the second reads sms_not_sent.
                holder.remarkView.setText(activity.getString(R.string.bluetooth_not_matched));
                holder.mobileView.setText(activity.getString(R.string.validation_not_passed));

                holder.tagView.setVisibility(View.VISIBLE);
                holder.contactLayout.setVisibility(View.GONE);
            } else {
                holder.remarkView.setText(info.getMobile());
                holder.mobileView.setText(activity.getString(R.string.sms_not_sent));

                holder.tagView.setVisibility(View.GONE);
                holder.contactLayout.setVisibility(View.VISIBLE);
            }
        }

        // The end time is parsed with a decoded date pattern and compared in milliseconds with the
        // device clock. Expiry wins over suspension: an end time one minute in the past shows the
        // expired label even when a suspending user is set.
        long endTime = DateUtils.parseDate(info.getEnd_time(), StringDecoder.decode("", "")).getTime();
        long currentTime = System.currentTimeMillis();
        if (currentTime > endTime) {
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setText(R.string.swipe_card_authorization_expired);
        } else {
            // Every branch sets the status visibility explicitly, because a recycled row could
            // otherwise keep the label from its previous item.
            if (TextUtils.isEmpty(info.getSuspend_userid())) {
                holder.statusView.setVisibility(View.GONE);
            } else {
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText(R.string.temporary_control_of_authorization);
            }
        }

        return convertView;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public class LendHolder {
        public TextView remarkView;
        public TextView mobileView;
        public TextView statusView;
        public TextView tagView;
        public ImageView avatarView;
        public LinearLayout contactLayout;
        public LinearLayout otherLayout;
    }
}
