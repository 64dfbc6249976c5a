/*
 * Settings screen for the SMS flash, with the same time and style layout as the other screens but
 * no interstitial ads. onCreateView saves the layout, and onActivityCreated binds the views and
 * shows getTimeSMS and the style name for getStyleSMS. It wires two buttons whose dialogs save
 * through setTimeSMS and setStyleSMS. The buttons stay locked while a dialog is open.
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
import com.notification.flashringing.Util.DialogUtils;
import com.notification.flashringing.Util.SharedprefManager;
import com.notification.flashringing.appview.toastlib.MagicToast;

public class SMSFragment extends Fragment {
    private LinearLayout btnStyle, btnTime;
    private TextView tvTime, tvStyle;
    /**
     * Saved from onCreateView so that initView can look up the children once the activity exists.
     */
    private View rootView;
    private MainActivity mainactivity;
    private SharedprefManager sharedprefManager;

    public SMSFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_sms, container, false);
        return rootView;
    }

    private void initView(View rootView) {
        btnTime = rootView.findViewById(R.id.btnTime);
        btnStyle = rootView.findViewById(R.id.btnStyle);
        tvTime = rootView.findViewById(R.id.tvTime);
        tvStyle = rootView.findViewById(R.id.tvStyle);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws ClassCastException if the host activity is not MainActivity.
        mainactivity = (MainActivity) getActivity();
        initView(rootView);
        sharedprefManager = new SharedprefManager(mainactivity);
        tvTime.setText(String.valueOf(sharedprefManager.getTimeSMS()));
        // The stored SMS style indexes stylename directly, so it must lie within the array's
        // bounds.
        tvStyle.setText(Constant.FLASHSTYLE.stylename[sharedprefManager.getStyleSMS()]);
        btnTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons are disabled while a dialog is open; the dismiss listener re-enables
                // them.
                btnTime.setClickable(false);
                btnStyle.setClickable(false);
                // Unlike the other two screens, no ad check runs before the dialog opens. The
                // dialog starts from the stored SMS time and uses the message icon.
                Dialog dialog = DialogUtils.showDialogsetTime(mainactivity, getString(R.string.flashtimeonsms), R.drawable.mess,
                        sharedprefManager.getTimeSMS(), new DialogUtils.SetTime() {
                            @Override
                            public void onComplete(int time) {
                                // Saves the time, then updates the label and shows a toast.
                                sharedprefManager.setTimeSMS(time);
                                tvTime.setText(String.valueOf(time));
                                MagicToast.showInfo(getContext(), "Changed!");
                            }
                        });
                // The dismiss listener restores both buttons even when the dialog is closed
                // without a choice.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        btnTime.setClickable(true);
                        btnStyle.setClickable(true);
                    }
                });
            }
        });
        btnStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locks both buttons just as the time button does, so the two dialogs never
                // overlap.
                btnTime.setClickable(false);
                btnStyle.setClickable(false);
                Dialog dialog = DialogUtils.showDialogsetStyle(mainactivity,
                        getString(R.string.flashtimeonsms),
                        sharedprefManager.getStyleSMS(), new DialogUtils.SetStyle() {
                            @Override
                            public void setStyle(int style) {
                                // Stores the chosen index, then shows its name. Unlike a time
                                // change, no toast follows.
                                sharedprefManager.setStyleSMS(style);
                                tvStyle.setText(Constant.FLASHSTYLE.stylename[style]);
                            }
                        });
                // Re-enables both buttons whenever the style dialog closes.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        btnTime.setClickable(true);
                        btnStyle.setClickable(true);
                    }
                });
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

}
