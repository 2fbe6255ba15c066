/*
 * Draws menu rows from a list of maps with "name" and "icon" keys. One fixed social-links row sits
 * at position 13, and the ParentActivity.REFER row gets a badge. hideView and showView remove and
 * reinsert items in data by index, and listMenuItem1, a copy taken at construction, is the source
 * for reinsertion. Rows are counted from values, the string list handed to the superclass, but
 * their text and icons are read from data by position.
 */
package com.quasavio.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privozo.android.ParentActivity;
import com.privozo.android.R;
import com.quasavio.customWidgets.BadgeView;
import com.quasavio.utility.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NavigationAdapter extends ArrayAdapter<String>
{
   
    int layoutResourceId;
    Context context;
    List<Map<String, String>> data = null;
    List<Map<String, String>> listMenuItem1;

    public NavigationAdapter(Context context, int resId, List<Map<String, String>> lstMenuItem, List<String>values)
    {
        super(context,resId, values);       
        layoutResourceId = resId;
        this.context = context;
        this.data = lstMenuItem;
        // This is a separate copy of data, so it keeps every original item across hideView and
        // showView changes.
        listMenuItem1 = new ArrayList<Map<String, String>>(data);
    }

    /**
     * Removes the item now at pos, so every later item shifts down by one.
     */
    public void hideView(int pos){
        data.remove(pos);    
        notifyDataSetChanged();
    }

    /**
     * Reinserts the original item at pos, taken from the construction-time copy, so pos is an
     * original index. For example, hideView(3) then showView(3) puts item 3 back where it was, as
     * long as nothing before it has changed.
     */
    public void showView(int pos){
        data.add(pos, listMenuItem1.get(pos));
        notifyDataSetChanged();
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {

        View row = convertView;
        // A fresh holder is made on each call and is replaced by the row's tag when a normal row
        // is reused.
        CustomHolder holder = new CustomHolder();
        // the social links row is at a fixed position and is never recycled
        if (position == 13) {
            // This row is inflated with no parent and given a null tag. If the view later comes
            // back as convertView, the check below finds no tag and inflates a normal row instead
            // of reusing it.
            row = ((Activity) context).getLayoutInflater().inflate(R.layout.listitem_navigation2, null);
            holder.fb = (ImageView) row.findViewById(R.id.facebook);
            holder.tw = (ImageView) row.findViewById(R.id.twitter);
            holder.gp = (ImageView) row.findViewById(R.id.gplus);
            row.setTag(null);
            // Each of the three icons passes a fixed link to Utility.openLinkInBrowser.
            holder.fb.setOnClickListener(new View.OnClickListener() {
              
                public void onClick(View v) {
                    Utility.openLinkInBrowser(context, "https://www.facebook.com/ExampleCabs");
                }
            });

            holder.tw.setOnClickListener(new View.OnClickListener() {
              
                public void onClick(View v) {
                    Utility.openLinkInBrowser(context, "https://twitter.com/#!/ExampleCabs");
                }
            });

            holder.gp.setOnClickListener(new View.OnClickListener() {
              
                public void onClick(View v) {
                    Utility.openLinkInBrowser(context, "https://plus.google.com/+ExampleCabs/posts");
                }
            });
        } else {
            // Reuse needs a tag, so a null row or the tag-less social row leads to a fresh
            // inflation.
            if (row != null && row.getTag() != null) {
                holder = (CustomHolder) row.getTag();
            } else {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);
                holder.listitem_TV = (TextView) row.findViewById(R.id.text1);
                row.setTag(holder);
            }

            Map<String, String> map = data.get(position);
            holder.listitem_TV.setText(map.get("name"));
            // The "icon" value must be a decimal drawable resource id. A missing or non-numeric
            // value makes parseInt throw NumberFormatException.
            holder.listitem_TV.setCompoundDrawablesWithIntrinsicBounds(Integer.parseInt(map.get("icon")), 0, 0, 0);

            // A new badge is attached every time the Refer row is bound.
            if (position == ParentActivity.REFER) {
                BadgeView badge = new BadgeView(context, holder.listitem_TV);
                badge.setText("Coming Soon!");
                badge.setTextColor(Color.BLUE);
                badge.setBadgeBackgroundColor(Color.YELLOW);
                badge.setTextSize(10);
                badge.setBadgePosition(1);
                badge.show();
            }
        }
        return row;
    }


    static class CustomHolder
    {
        TextView listitem_TV;
        ImageView image,fb,tw,gp;
    }
}
