/*
 * Shows contacts as rows with a name and a checkbox, tracks which rows are ticked, and narrows the
 * list by a name prefix. The constructor keeps the caller's list as contactList, which is the same
 * list handed to the superclass, and also copies every contact into arraylist. filter rebuilds
 * contactList from that copy and redraws. getView fills a row from contactList and wires its
 * checkbox so that ticks add to or remove from itemChecked, keyed by name, and the static
 * checkBoxList, keyed by object. Every new adapter replaces checkBoxList with an empty list.
 */
package com.quasavio.adapters;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.privozo.android.R;
import com.quasavio.databaseObj.SafeShareContactsTableObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactListAdapter extends ArrayAdapter<SafeShareContactsTableObject>{
    
    private List<SafeShareContactsTableObject> contactList;
    /**
     * Holds all contacts taken at construction. filter reads only from here, so clearing
     * contactList loses nothing.
     */
    private ArrayList<SafeShareContactsTableObject> arraylist;
    private int resource;
    Activity context;
    CustomHolder holder = null;
    /**
     * Holds the names of ticked contacts. A row's checkbox is restored from this by name, so
     * contacts that share a name share a tick.
     */
    private ArrayList<String> itemChecked;
    public static List<SafeShareContactsTableObject> checkBoxList;

       public ContactListAdapter(Activity context, int resource, List<SafeShareContactsTableObject> objects)
        {
            super(context, resource, objects);
            this.context = context;
            this.contactList = objects;
            this.resource = resource;
            this.arraylist = new ArrayList<SafeShareContactsTableObject>();
            this.arraylist.addAll(contactList);
            itemChecked = new ArrayList<String>();
            checkBoxList = new ArrayList<SafeShareContactsTableObject>();
        }


        public View getView(int position, View convertView, ViewGroup parent)
        {

            View row = convertView;
            if(row == null)
            {
                LayoutInflater inflater = context.getLayoutInflater();
                row = inflater.inflate(resource, parent, false);
                holder = new CustomHolder();
                holder.listitem_TV = (TextView)row.findViewById(R.id.listitem_TV);
                holder.checkBox = (CheckBox)row.findViewById(R.id.listitem_checkbox);
                row.setTag(holder);
            } else
            {
                holder = (CustomHolder)row.getTag();
            }

            final SafeShareContactsTableObject safeShareContactsTableObj = contactList.get(position);
            holder.listitem_TV.setText(safeShareContactsTableObj.getName());
            holder.listitem_TV.setOnClickListener(new View.OnClickListener() {
                
                public void onClick(View v) {
                    Log.e("Safe Assure ", "Clickded");
                }
            });


            // The new listener is attached before the setChecked call below, so restoring the
            // state only calls back for this row's contact. In the other order, a recycled row
            // would fire the previous contact's listener and untick that contact.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    
                    if(isChecked)
                    {
                        // The contains checks keep both lists free of duplicates when a tick fires
                        // again for a contact already held, as happens when the state is restored.
                        if(!itemChecked.contains(safeShareContactsTableObj.getName()))
                            itemChecked.add(safeShareContactsTableObj.getName());
                        if(!checkBoxList.contains(safeShareContactsTableObj))
                            checkBoxList.add(safeShareContactsTableObj);
                    }
                    else
                    {
                        itemChecked.remove(safeShareContactsTableObj.getName());
                        checkBoxList.remove(safeShareContactsTableObj);
                    }
                }
            });
            if(itemChecked.contains(safeShareContactsTableObj.getName()))
            {
                holder.checkBox.setChecked(true);
            }
            else
            {
                holder.checkBox.setChecked(false);
            }
            return row;
        }

        /**
         * Matching is a case-insensitive prefix match in the default locale, so "jo" keeps "John"
         * and "jOY" but not "Ajoy". A null argument throws NullPointerException at toLowerCase.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            contactList.clear();
            // An empty query brings back every contact from the full copy.
            if (charText.length() == 0) {
            	contactList.addAll(arraylist);
            }
            else
            {
                for (SafeShareContactsTableObject wp : arraylist)
                {
                    if (wp.getName().toLowerCase(Locale.getDefault()).startsWith(charText)) {
                    	contactList.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        }

        static class CustomHolder
        {
            TextView listitem_TV;
            CheckBox checkBox;
        }
    }
