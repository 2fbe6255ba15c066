/*
 * Lists the saved tags from TagsTable as buttons in a flow layout, inside a host that must be a
 * SuggestionsActivity. Each button carries its TagsTableObject as its view tag. A tap builds a
 * TRF_GOOGLE_TEXTBOX from that tag's name and address and returns it to the host with result code
 * 1 under PickUpFragement.AREA_SUGGESTION_INTENT. The host then finishes. The table is opened
 * before the UI step because that step reads all rows to build the buttons.
 */
package com.quasavio.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.privozo.android.R;
import com.privozo.android.SuggestionsActivity;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.application.logger.Log;
import com.quasavio.database.TagsTable;
import com.quasavio.databaseObj.TagsTableObject;
import com.quasavio.objects.TRF_GOOGLE_TEXTBOX;
import com.quasavio.objects.TRF_MAP_TAG;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class TagsFragment extends Fragment{

	private SuggestionsActivity parent_activity;
	private TagsTable tagTable;
	private View view;
	private Button btnTag;
	protected static final String TAG_ROUTE_ACTIVITY = "Route query using Tags";
	private LinearLayout row;
	private FlowLayout layout;
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
	{
		
		// The cast throws a ClassCastException if the fragment is attached to any other activity.
		parent_activity = (SuggestionsActivity)getActivity();
		view = inflater.inflate(R.layout.tag_fragment, container,false);
		intilizeDBElements();
		intilizeUIElements();
		return view;
	}

	private void intilizeDBElements()
	{
		tagTable = new TagsTable(parent_activity);
		tagTable.open();
	}
	private void intilizeUIElements()
	{
		LinearLayout pick_layout=(LinearLayout)view.findViewById(R.id.pick_layout);
		LinearLayout drop_layout=(LinearLayout)view.findViewById(R.id.drop_layout);
		layout=(FlowLayout)view.findViewById(R.id.tags_flow);
		getSavedTags();
		// Compares the SELECTED_ADDRESS constant itself with "PICK". When they differ, both
		// layouts keep the visibility set in the XML.
		if(SharedPreferenceConnector.SELECTED_ADDRESS.equals("PICK"))
		{
			pick_layout.setVisibility(View.VISIBLE);
			drop_layout.setVisibility(View.GONE);
		}
	}
	private void getSavedTags() {
		try {
			List<TagsTableObject> tagTableList = tagTable.getAllRows();
			Log.d("", tagTableList.toString());
			if(tagTableList!=null)
			{
				if(tagTableList.size()==0)
				{
					
				}
				else
				{
					// One LayoutParams object is shared by every button; the 16 px right margin
					// spaces the buttons apart in the flow layout.
					LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					btnParam.setMargins(0, 0, 16, 0);
					for(int i=0;i<tagTableList.size();i++) {
						Log.d("Tags", tagTableList.get(i).getTagName());
						btnTag = new Button(parent_activity);
						btnTag.setLayoutParams(btnParam);
						btnTag.setText(tagTableList.get(i).getTagName());
						// Ids run from 1 to the number of tags, following list order.
						btnTag.setId(i+1);
						btnTag.setSingleLine(true);
						btnTag.setEllipsize(TextUtils.TruncateAt.END);
						btnTag.setBackgroundResource(R.drawable.tab_button_selector);
						btnTag.setTextColor(getResources().getColor(R.color.color_brand));
						btnTag.setOnClickListener(getOnClickDoSomething(btnTag));
						btnTag.setGravity(Gravity.CENTER);
						btnTag.setPadding(8,8,8,8);
						// The typeface is loaded from assets again for each button.
						Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Regular.ttf");
						btnTag.setTypeface(font);
						btnTag.setTextSize(14);
						// The row object stored here is what the click listener reads back to
						// build the result.
						btnTag.setTag(tagTableList.get(i));
						layout.addView(btnTag);
					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			com.quasavio.application.logger.Log.e("tagList", e.toString());
		}
	}

    View.OnClickListener getOnClickDoSomething(final Button button) {
        return new View.OnClickListener() {
            @Override public void onClick(View v) {
                SuggestionsActivity sugAct=(SuggestionsActivity)getActivity();
                TagsTableObject tag=(TagsTableObject) button.getTag();

                TRF_MAP_TAG trfTag = new TRF_MAP_TAG();
                trfTag.setTagId(tag.getTagId());
                trfTag.setAddress(tag.getAddress());
                trfTag.setTagName(tag.getTagName());
                Intent intent = new Intent();
                TRF_GOOGLE_TEXTBOX text = new TRF_GOOGLE_TEXTBOX();
                text.tag = trfTag.getTagName();
                text.googleName = trfTag.getAddress();
                intent.putExtra(PickUpFragement.AREA_SUGGESTION_INTENT, text);
                // Result code 1 together with the extra is what the calling activity receives once
                // the host finishes.
                sugAct.setResult(1, intent);
                sugAct.finish();
            }
        };
    }
	public void hide() {
		// Does nothing before onCreateView has run, since view is still null then.
		if(view!=null)
			view.setVisibility(View.GONE);
	}
    
}
