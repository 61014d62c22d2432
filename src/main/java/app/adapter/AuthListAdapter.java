/*
 * Shows each auth entry from the UsualParams singleton as a row with its name, a checkbox or a
 * marker icon, and an optional limit tag. Selection state lives in two caller-supplied lists,
 * selectedNames and selectedValues. The checkbox click handler edits these lists in place, redraws
 * the list and hands selectedValues to the registered SelectionListener. Whether a checkbox can be
 * used depends on two flags, allowCheck and allowOther, which the constructor sets once from
 * selectedNames. It also depends on the global counters AppConstants.wirelessShareNum and
 * bleShareNum, which are read again each time a row is drawn.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import listener.SelectionListener;

import app.strings.StringDecoder;

import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.AuthInfo;

import app.util.AppConstants;

import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class AuthListAdapter extends BaseAdapter {

    public Activity activity;
    public LayoutInflater inflater;
    public List authInfos;
    public boolean showCheckbox;
    /**
     * May be null; then no name is tracked, no icon or checkbox shows as selected, and the two
     * allow flags keep their default false.
     */
    public List selectedNames;
    /**
     * Never null after construction. The caller's list object itself is stored, so the caller sees
     * every add and remove made by the click handler.
     */
    public List selectedValues;
    public SelectionListener listener;
    /**
     * Both flags are assigned only when selectedNames is non-null; otherwise they stay false,
     * which sends getView down the branches that ignore wirelessShareNum.
     */
    public boolean allowCheck;
    public boolean allowOther;

    public AuthListAdapter(Activity activity, boolean showCheckbox, List selectedNames, List selectedValues) {
        // An empty list replaces null so the click handler can add and remove values without null
        // checks.
        if (selectedValues == null) {
            selectedValues = new ArrayList();
        }
        this.selectedValues = selectedValues;
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        // Row count, row order and each row's AuthInfo all come from this list, read by getCount,
        // getItem and getView.
        this.authInfos = UsualParams.getInstance().getAllAuthInfos();
        this.showCheckbox = showCheckbox;
        this.selectedNames = selectedNames;

        if (selectedNames != null) {
            // allowCheck turns false when the preselected names already hold a particular decoded
            // name; allowOther is derived the same way from another decoded-name check.
            if (selectedNames.contains(StringDecoder.decode("", ""))) {
                allowCheck = false;
            } else {
                allowCheck = true;
            }

            if (selectedNames.contains(StringDecoder.decode("", ""))) {
                allowOther = false;
            } else {
                allowOther = true;
            }
        }
    }

    @Override
    public int getCount() {
        return authInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return authInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so nothing may rely on ids to tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AuthHolder holder;
        if (convertView == null) {
            // A holder is created only for a newly inflated view and kept as its tag; recycled
            // views reuse it, though the view lookups below run again on every bind.
            convertView = inflater.inflate(R.layout.authitem, null);
            holder = new AuthHolder();
            convertView.setTag(holder);
        } else {
            holder = (AuthHolder) convertView.getTag();
        }

        holder.nameView = (TextView) convertView.findViewById(R.id.listitem_title_tv);
        holder.checkBox = convertView.findViewById(R.id.listitem_cb);
        holder.tagView = (TextView) convertView.findViewById(R.id.authitem_tag_tv);
        holder.iconView = (ImageView) convertView.findViewById(R.id.listitem_iv);

        AuthInfo authInfo = (AuthInfo) authInfos.get(position);
        LogUtils.info(StringDecoder.decode("", "") + authInfos.size() + authInfo.getName());

        holder.nameView.setText(authInfo.getName());

        // Without checkbox mode, the icon marks selected rows: it stays visible only when the
        // row's name is in a non-empty selectedNames.
        if (!showCheckbox) {
            holder.checkBox.setVisibility(View.GONE);
            holder.iconView.setVisibility(View.VISIBLE);

            if (selectedNames != null && selectedNames.size() > 0) {
                if (selectedNames.contains(authInfo.getName())) {
                    holder.iconView.setVisibility(View.VISIBLE);
                } else {
                    holder.iconView.setVisibility(View.GONE);
                }
            } else {
                holder.iconView.setVisibility(View.GONE);
            }
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.iconView.setVisibility(View.GONE);
        }

        // Re-enabled first because a recycled view may still carry a checkbox disabled by the
        // rules below for a different row.
        holder.checkBox.setEnabled(true);
        LogUtils.info(StringDecoder.decode("", "") + showCheckbox + allowOther + AppConstants.wirelessShareNum);
        if (showCheckbox) {
            if (allowOther) {

                // At five or more wireless shares, two specific decoded names get a quantity-limit
                // tag and a disabled checkbox. For example, wirelessShareNum 5 on the row matching
                // the first name shows limit_car_quantity. All other rows hide the tag.
                if (AppConstants.wirelessShareNum >= 5) {

                    if (StringDecoder.decode("", "").equals(authInfo.getName())) {
                        holder.tagView.setVisibility(View.VISIBLE);
                        holder.tagView.setText(R.string.limit_car_quantity);
                        holder.checkBox.setEnabled(false);
                        holder.checkBox.setClickable(false);
                    } else if (StringDecoder.decode("", "").equals(authInfo.getName())) {
                        holder.tagView.setVisibility(View.VISIBLE);
                        holder.tagView.setText(R.string.limit_category_quantity);
                        holder.checkBox.setEnabled(false);
                        holder.checkBox.setClickable(false);
                    } else {
                        holder.tagView.setVisibility(View.GONE);
                    }
                } else {
                    // Below the limit, one decoded name is locked only while bleShareNum is above
                    // 0. If allowCheck is false, its tag is just hidden and the checkbox stays
                    // enabled. Otherwise the tag is shown and the checkbox is disabled.
                    if (StringDecoder.decode("", "").equals(authInfo.getName())
                            && AppConstants.bleShareNum > 0) {
                        LogUtils.info(StringDecoder.decode("", "") + AppConstants.bleShareNum + authInfo.getName());
                        if (!allowCheck) {
                            holder.tagView.setVisibility(View.GONE);
                        } else {
                            holder.tagView.setVisibility(View.VISIBLE);
                            holder.checkBox.setEnabled(false);
                            holder.checkBox.setClickable(false);
                        }
                    } else {
                        holder.tagView.setVisibility(View.GONE);
                    }
                }
            } else {
                // When allowOther is false, the same bleShareNum rule applies whatever
                // wirelessShareNum is.
                if (StringDecoder.decode("", "").equals(authInfo.getName())
                        && AppConstants.bleShareNum > 0) {
                    if (!allowCheck) {
                        holder.tagView.setVisibility(View.GONE);
                    } else {
                        holder.tagView.setVisibility(View.VISIBLE);
                        holder.checkBox.setEnabled(false);
                        holder.checkBox.setClickable(false);
                    }
                } else {
                    holder.tagView.setVisibility(View.GONE);
                }
            }
        } else {
            holder.tagView.setVisibility(View.GONE);
        }

        // The checked state is rebuilt from selectedNames on every bind so a recycled checkbox
        // does not keep another row's state; a null or empty list leaves every box unchecked.
        if (selectedNames != null && selectedNames.size() > 0) {
            if (selectedNames.contains(authInfo.getName())) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } else {
            holder.checkBox.setChecked(false);
        }

        final AuthHolder finalHolder = holder;
        // A new listener is set on each bind, replacing the one left by the view's previous row,
        // so a click always acts on the authInfo of the row currently shown.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a CompoundButton the toggle happens before onClick runs, so isChecked here
                // is the new state the user just chose.
                if (finalHolder.checkBox.isChecked()) {
                    List values = authInfo.getValue();
                    // Each value is stored as its string form and added only if absent. For
                    // example, values [3, 7] with selectedValues ["3"] give ["3", "7"].
                    for (int i = 0; i < values.size(); i++) {
                        if (!selectedValues.contains(values.get(i).toString())) {
                            selectedValues.add(values.get(i).toString());
                        }
                    }

                    if (selectedNames != null && !selectedNames.contains(authInfo.getName())) {
                        selectedNames.add(authInfo.getName());
                    }

                    // Checking one particular decoded name also adds a companion decoded entry to
                    // both lists; the uncheck branch below removes it again.
                    if (StringDecoder.decode("", "").equals(authInfo.getName())) {
                        if (selectedNames != null && !selectedNames.contains(StringDecoder.decode("", ""))) {
                            selectedNames.add(StringDecoder.decode("", ""));
                        }
                        if (!selectedValues.contains(StringDecoder.decode("", ""))) {
                            selectedValues.add(StringDecoder.decode("", ""));
                        }
                    }
                } else {
                    List values = authInfo.getValue();
                    // remove(Object) drops a single occurrence, which is enough because the add
                    // path never stores duplicates.
                    for (int i = 0; i < values.size(); i++) {
                        if (selectedValues.contains(values.get(i).toString())) {
                            selectedValues.remove(values.get(i).toString());
                        }
                    }

                    if (selectedNames != null && selectedNames.contains(authInfo.getName())) {
                        selectedNames.remove(authInfo.getName());
                    }

                    if (StringDecoder.decode("", "").equals(authInfo.getName())) {
                        if (selectedNames != null && selectedNames.contains(StringDecoder.decode("", ""))) {
                            selectedNames.remove(StringDecoder.decode("", ""));
                        }
                        if (selectedValues.contains(StringDecoder.decode("", ""))) {
                            selectedValues.remove(StringDecoder.decode("", ""));
                        }
                    }
                }

                // Redrawing applies the changed selectedNames to the checked states and re-runs
                // the enable and tag rules for every row.
                notifyDataSetChanged();

                // The listener gets the same list object the adapter keeps editing, not a
                // snapshot; without a listener, changes stay only in the lists.
                if (listener != null) {
                    LogUtils.info(StringDecoder.decode("", "") + selectedValues);
                    listener.onSelectionChanged(selectedValues);
                }
            }
        });

        return convertView;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Caches one row's views; it is stored as the row view's tag so recycled views skip creating a
     * new holder.
     */
    public class AuthHolder {
        public TextView nameView;
        public TextView tagView;
        public AppCompatCheckBox checkBox;
        public ImageView iconView;
    }
}
