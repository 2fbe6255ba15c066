/*
 * Shows the outcome of a route plan: a wheel progress view plus three exclusive areas, which are a
 * numbers frame with time, distance and cost, a planning label and an error label. onViewCreated
 * looks up the views and passes false to UiUtility.showIf for all three areas. ShowDistance,
 * ShowPlanning and ShowError use those views, so they must only be called after onViewCreated.
 * Each of the three passes true for exactly one area and false for the other two, and sets the
 * wheel, which is visible at 50 while planning and invisible at 100 otherwise.
 */
package com.quasavio.fragments;

import android.os.Bundle;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.privozo.android.R;
import com.quasavio.customWidgets.WheelProgressView;
import com.quasavio.utility.Graphics;
import com.quasavio.utility.UiUtility;
import com.quasavio.utility.Utility;

import java.util.concurrent.TimeUnit;

public class RoutingPlanFragment extends Fragment {

    private RadioGroup mRouterTypes;

    private WheelProgressView mProgressVehicle;



    private View mPlanningLabel;

    private View mErrorLabel;

    private View mNumbersFrame;

    private TextView mNumbersTime;

    private TextView mNumbersDistance;

    String Flatfare;

    TextView txtlbl_app_dis;
    TextView txtlbl_app_fare;
    TextView txtlbl_app_time;




    private TextView mNumbersCost;

    private View mDetailsFrame;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_routing_plan,
				container, false);

	}

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        txtlbl_app_dis=(TextView)view.findViewById(R.id.txtlbl_app_dist);
        txtlbl_app_fare=(TextView)view.findViewById(R.id.txtlbl_app_fare);
        txtlbl_app_time=(TextView)view.findViewById(R.id.txtlblaptime);

        mRouterTypes = (RadioGroup) view.findViewById(R.id.route_type);
        mProgressVehicle = (WheelProgressView) view.findViewById(R.id.progress_vehicle);

        mPlanningLabel = view.findViewById(R.id.planning);
        mErrorLabel = view.findViewById(R.id.error);
        mNumbersFrame = view.findViewById(R.id.numbers);

        // This id comes from com.co.ixnoro.R, not the app's own R class.
        mNumbersTime = (TextView) mNumbersFrame.findViewById(com.co.ixnoro.R.id.time);
        mNumbersDistance = (TextView) mNumbersFrame.findViewById(R.id.distance);
        mNumbersCost = (TextView) mNumbersFrame.findViewById(R.id.cost);

        // The click listener is empty, so the effect of this call is the icon tinting done inside
        // setupRouterButton.
        setupRouterButton(R.id.vehicle, R.drawable.ic_drive, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // All three areas start with false; the wheel keeps whatever state the layout gives it
        // until one of the Show methods runs.
        UiUtility.showIf(false, mNumbersFrame);
        UiUtility.showIf(false, mPlanningLabel);
        UiUtility.showIf(false,mErrorLabel);

    }

    public void  ShowDistance(String time, long distanceInMeters, String cost)
    {
        UiUtility.showIf(true, mNumbersFrame);
        UiUtility.showIf(false, mPlanningLabel);
        UiUtility.showIf(false, mErrorLabel);

        mNumbersTime.setText(time);
        // Integer division picks the unit: 850 gives 0 and shows "850 m", while 2500 gives 2 and,
        // divided as a float, shows "2.5 Km".
        if ((distanceInMeters / 1000) < 1) {
            mNumbersDistance.setText(distanceInMeters + " m");
        } else {
            mNumbersDistance.setText(distanceInMeters / 1000F + " Km");
        }
        mNumbersCost.setText("Rs. " + cost+" (Inclusive of S.Tax & 18% Discount)");
        mProgressVehicle.setVisibility(View.INVISIBLE);
        // Distance and error both leave the wheel invisible at 100, while planning shows it at 50.
        mProgressVehicle.setProgress(100);


    }
    public void ShowPlanning(){
        mProgressVehicle.setVisibility(View.VISIBLE);
        mProgressVehicle.setProgress(50);
        UiUtility.showIf(false, mNumbersFrame);
        UiUtility.showIf(true, mPlanningLabel);
        UiUtility.showIf(false, mErrorLabel);
    }
    public void ShowError(){
        UiUtility.showIf(false, mNumbersFrame);
        UiUtility.showIf(false, mPlanningLabel);
        UiUtility.showIf(true, mErrorLabel);
        mProgressVehicle.setVisibility(View.INVISIBLE);
        mProgressVehicle.setProgress(100);
    }
    /**
     * Splits the seconds into whole hours and leftover minutes and drops any remaining seconds.
     * For example, 3725 gives hours 1 and minutes 62 % 60 = 2, which yields "1" with "h " followed
     * by "2" with "min". 900 gives hours 0 and yields only "15" with "min", and anything under 60
     * seconds yields "0" "min". Each piece comes from Utility.formatUnitsText, given
     * R.dimen.text_size_routing_number, unitSize, the digits and a unit label.
     */
    public CharSequence formatRoutingTime(int seconds, @DimenRes int unitSize) {
        long minutes = TimeUnit.SECONDS.toMinutes(seconds) % 60;
        long hours = TimeUnit.SECONDS.toHours(seconds);

        if (hours == 0) {
            return Utility.formatUnitsText(R.dimen.text_size_routing_number, unitSize,
                    String.valueOf(minutes), "min", getActivity().getBaseContext());
        } else {
            return TextUtils.concat(
                    Utility.formatUnitsText(R.dimen.text_size_routing_number, unitSize,
                            String.valueOf(hours), "h ", getActivity().getBaseContext()),
                    Utility.formatUnitsText(R.dimen.text_size_routing_number, unitSize,
                            String.valueOf(minutes), "min", getActivity().getBaseContext()));
        }
    }

    /**
     * Looks up the radio button with idRes inside the route type group, attaches a listener that
     * retints its icon on check changes, adds the caller's click listener, and returns the button.
     */
    private RadioButton setupRouterButton(@IdRes int idRes, @DrawableRes final int iconRes,
                                          View.OnClickListener listener) {
        CompoundButton.OnCheckedChangeListener clistener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                buttonView.setButtonDrawable(Graphics.tint(getActivity(),
                        iconRes, isChecked ? com.co.ixnoro.R.attr.colorAccent : R.attr.iconTint));
            }
        };
        RadioButton rb = (RadioButton) mRouterTypes.findViewById(idRes);
        // Calling the listener directly with true tints the icon with colorAccent right away,
        // before any check event; later changes switch between colorAccent and iconTint.
        clistener.onCheckedChanged(rb, true);
        rb.setOnCheckedChangeListener(clistener);
        rb.setOnClickListener(listener);
        return rb;
    }



}
