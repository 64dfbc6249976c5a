/*
 * Settings screen for the incoming-call flash. onCreateView saves the inflated layout, and
 * onActivityCreated then binds the views, shows the stored flash time and style name, and wires
 * two buttons. Each button may first show an interstitial, then opens a DialogUtils dialog. The
 * dialog callback writes the chosen value to SharedprefManager and refreshes the matching label.
 * While any dialog is open both buttons stay disabled, so only one dialog can be on screen at a
 * time.
 */
package com.notification.flashringing.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.notification.flashringing.Constant;
import com.notification.flashringing.MainActivity;
import com.notification.flashringing.R;
import com.notification.flashringing.Util.AppUltils;
import com.notification.flashringing.Util.DialogUtils;
import com.notification.flashringing.Util.SharedprefManager;
import com.notification.flashringing.appview.toastlib.MagicToast;

public class IncomingcallFragment extends Fragment {
    private LinearLayout btnTimeIncomingCall, btnStyleIncomingCall;
    private TextView tvTime, tvStyle;
    /**
     * Kept from onCreateView because onActivityCreated needs it to find the child views.
     */
    private View rootView;
    private MainActivity mainactivity;
    private SharedprefManager sharedprefManager;

    public IncomingcallFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_incomingcall, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast needs the host to be MainActivity; any other activity throws ClassCastException
        // here.
        mainactivity = (MainActivity) getActivity();
        initView(rootView);
        sharedprefManager = new SharedprefManager(mainactivity);
        tvTime.setText(String.valueOf(sharedprefManager.getTimeIncomingcall()));
        // The stored flash type indexes stylename directly, so it must lie within the array's
        // bounds, or this throws ArrayIndexOutOfBoundsException.
        tvStyle.setText(Constant.FLASHSTYLE.stylename[sharedprefManager.getFlashtype()]);
        btnTimeIncomingCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling both buttons before the dialog opens stops a quick second tap, on
                // either button, from stacking another dialog.
                btnTimeIncomingCall.setClickable(false);
                btnStyleIncomingCall.setClickable(false);
                // The ad decision is made again on each tap, before the dialog is built.
                if (AppUltils.checkCountShowAds(sharedprefManager)) {
                    mainactivity.showInterstitial();
                }
                // The dialog is seeded with the stored time and reports the chosen value through
                // onComplete.
                Dialog dialog = DialogUtils.showDialogsetTime(mainactivity, getString(R.string.flashtimeofcoming), R.drawable.call,
                        sharedprefManager.getTimeIncomingcall(), new DialogUtils.SetTime() {
                            @Override
                            public void onComplete(int time) {
                                // The value is stored first, so the label never shows a time that
                                // was not saved.
                                sharedprefManager.setTimeIncomingcall(time);
                                tvTime.setText(String.valueOf(time));
                                MagicToast.showInfo(getContext(), "Changed!");

                            }
                        });
                // Re-enabling the buttons on dismiss, rather than in onComplete, also covers a
                // dialog closed without a choice.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        btnTimeIncomingCall.setClickable(true);
                        btnStyleIncomingCall.setClickable(true);
                    }
                });
            }
        });

        btnStyleIncomingCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnTimeIncomingCall.setClickable(false);
                btnStyleIncomingCall.setClickable(false);
                if (AppUltils.checkCountShowAds(sharedprefManager)) {
                    mainactivity.showInterstitial();
                }
                // The style dialog starts from the current flash type, and its callback stores and
                // shows the new index. Unlike a time change, a style change shows no toast.
                Dialog dialog = DialogUtils.showDialogsetStyle(mainactivity,
                        getString(R.string.flashtimeofcoming),
                        sharedprefManager.getFlashtype(), new DialogUtils.SetStyle() {
                            @Override
                            public void setStyle(int style) {
                                sharedprefManager.setFlashtype(style);
                                tvStyle.setText(Constant.FLASHSTYLE.stylename[style]);
                            }
                        });

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        btnTimeIncomingCall.setClickable(true);
                        btnStyleIncomingCall.setClickable(true);
                    }
                });
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Must run before the labels are filled in onActivityCreated, since the TextView fields stay
     * null until these lookups.
     */
    private void initView(View rootView) {
        btnTimeIncomingCall = rootView.findViewById(R.id.btnTimeIncomingCall);
        btnStyleIncomingCall = rootView.findViewById(R.id.btnStyleIncomingCall);
        tvTime = rootView.findViewById(R.id.tvTime);
        tvStyle = rootView.findViewById(R.id.tvStyle);
    }

}
