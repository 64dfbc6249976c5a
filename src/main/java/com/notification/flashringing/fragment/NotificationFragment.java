/*
 * Settings screen for notification flashes. It shows the stored flash time and style with the same
 * lock-while-open dialog buttons as the incoming-call screen. Below them is a two-column grid of
 * apps that AsyntaskLoadData loads in the background. onActivityCreated sets mainactivity before
 * initView, because the layout manager, the loader and the adapter all take it as their context.
 * When loading ends, the callback swaps in the returned list, builds a new AppListAdapter and
 * hides the progress bar.
 */
package com.notification.flashringing.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.notification.flashringing.Adapter.AppListAdapter;
import com.notification.flashringing.Constant;
import com.notification.flashringing.MainActivity;
import com.notification.flashringing.R;
import com.notification.flashringing.Util.AppItem;
import com.notification.flashringing.Util.AppUltils;
import com.notification.flashringing.Util.AsyntaskLoadData;
import com.notification.flashringing.Util.DialogUtils;
import com.notification.flashringing.Util.QuickReturnRecyclerView;
import com.notification.flashringing.Util.SharedprefManager;
import com.notification.flashringing.Util.SpacesItemDecoration;
import com.notification.flashringing.appview.toastlib.MagicToast;

import java.util.ArrayList;
import java.util.List;

public class NotificationFragment extends Fragment {
    private LinearLayout btnStyle, btnTime;
    private LinearLayout topContainer;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private View rootView;
    private TextView tvTime, tvStyle;

    /**
     * Starts empty and is replaced, not appended to, by the list the loader returns.
     */
    private List<AppItem> mappList = new ArrayList<>();
    private MainActivity mainactivity;
    private SharedprefManager sharedprefManager;
    /**
     * Public and null until the loader's callback runs.
     */
    public AppListAdapter mAdapter;

    public NotificationFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragmentnotification, container, false);
        return rootView;
    }

    private void initView(View rootView) {
        topContainer = rootView.findViewById(R.id.topContainer);
        btnTime = rootView.findViewById(R.id.btnTime);
        btnStyle = rootView.findViewById(R.id.btnStyle);
        tvTime = rootView.findViewById(R.id.tvTime);
        tvStyle = rootView.findViewById(R.id.tvStyle);
        recyclerView = rootView.findViewById(R.id.rv_applist);
        GridLayoutManager manager = new GridLayoutManager(mainactivity, 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpacesItemDecoration(2, 30, true));
        ((QuickReturnRecyclerView) recyclerView).setReturningView(topContainer);
        progressBar = rootView.findViewById(R.id.progressBar);
        AsyntaskLoadData asyntaskLoadData = new AsyntaskLoadData(mainactivity, new AsyntaskLoadData.CallbackActivityLoadAllApp() {
            @Override
            public void getData(List<AppItem> list) {
                // The field now points at the loader's list, and the new adapter wraps that same
                // list.
                mappList = list;
                mAdapter = new AppListAdapter(mappList, mainactivity);
                recyclerView.setAdapter(mAdapter);
                // The progress bar is hidden only here, so it stays visible until the loader calls
                // back.
                progressBar.setVisibility(View.GONE);
            }
        });
        // An AsyncTask instance runs only once; reloading needs a new AsyntaskLoadData.
        asyntaskLoadData.execute();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must come before initView, which hands mainactivity to GridLayoutManager,
        // AsyntaskLoadData and later AppListAdapter.
        mainactivity = (MainActivity) getActivity();
        initView(rootView);
        sharedprefManager = new SharedprefManager(mainactivity);
        tvTime.setText(String.valueOf(sharedprefManager.getTimeNotifi()));
        // The stored style index must fall within stylename, or this throws
        // ArrayIndexOutOfBoundsException.
        tvStyle.setText(Constant.FLASHSTYLE.stylename[sharedprefManager.getStylenoti()]);
        btnTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As on the incoming-call screen, both buttons are disabled while a dialog is open
                // and the dismiss handler re-enables them.
                btnTime.setClickable(false);
                btnStyle.setClickable(false);
                // The interstitial check runs on each tap, before the dialog opens.
                if (AppUltils.checkCountShowAds(sharedprefManager)) {
                    mainactivity.showInterstitial();
                }
                // The dialog is seeded with the stored notification time. onComplete saves the new
                // time, then updates the label and shows a toast.
                Dialog dialog = DialogUtils.showDialogsetTime(mainactivity, getString(R.string.flashtimeonnotification), R.drawable.call,
                        sharedprefManager.getTimeNotifi(), new DialogUtils.SetTime() {
                            @Override
                            public void onComplete(int time) {
                                sharedprefManager.setTimeNotifi(time);
                                tvTime.setText(String.valueOf(time));
                                MagicToast.showInfo(getContext(), "Changed!");

                            }
                        });
                // Dismiss fires however the dialog closes, so the buttons come back even when
                // nothing was chosen.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        btnTime.setClickable(true);
                        btnStyle.setClickable(true);
                    }
                });
            }
        });
        // Follows the time button: both buttons locked, an optional interstitial, then a style
        // dialog preselected with the stored style.
        btnStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnTime.setClickable(false);
                btnStyle.setClickable(false);
                if (AppUltils.checkCountShowAds(sharedprefManager)) {
                    mainactivity.showInterstitial();
                }
                Dialog dialog = DialogUtils.showDialogsetStyle(mainactivity,
                        getString(R.string.flashtimeonnotification),
                        sharedprefManager.getStylenoti(), new DialogUtils.SetStyle() {
                            @Override
                            public void setStyle(int style) {
                                // The index is stored before the label is updated, with no toast
                                // for a style change.
                                sharedprefManager.setStylenoti(style);
                                tvStyle.setText(Constant.FLASHSTYLE.stylename[style]);
                            }
                        });
                // Re-enables both buttons whether or not a style was picked.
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
