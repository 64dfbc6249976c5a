/*
 * Shows installed apps in a RecyclerView as rows with name and icon, and lets the user switch each
 * app on or off by tapping its row. The adapter keeps the caller's list reference and replaces
 * entries in it when a row is tapped. A tap puts an updated AppItem copy into the list, redraws
 * every row, and stores the new flag through SharedprefManager under the app's package name.
 * Active rows get a dark background, and switching an app on also shows a MagicToast.
 */
package com.notification.flashringing.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.notification.flashringing.R;
import com.notification.flashringing.Util.AppItem;
import com.notification.flashringing.Util.SharedprefManager;
import com.notification.flashringing.appview.toastlib.MagicToast;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.MyViewHolder> {

    private List<AppItem> mappList;
    private SharedprefManager sharedprefManager;
    private Context appctx;

    public class MyViewHolder extends RecyclerView.ViewHolder {


        private TextView tvappname;
        private ImageView iconapp;
        private RelativeLayout container_item;

        public MyViewHolder(View view) {
            super(view);
            // Holders are never reused, so the background that is set only for active rows cannot
            // carry over to an inactive row, because nothing resets it.
            setIsRecyclable(false);
            tvappname = view.findViewById(R.id.tvAppname);
            iconapp = view.findViewById(R.id.imgThumbApp);
            container_item = view.findViewById(R.id.container_item);
        }
    }


    public AppListAdapter(List<AppItem> mappList, Context appctx) {
        this.mappList = mappList;
        this.appctx = appctx;
        // The same preferences helper is used for every click, and it is keyed by package name.
        sharedprefManager = new SharedprefManager(appctx);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_app_noti, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final AppItem appItem = mappList.get(position);
        holder.tvappname.setText(appItem.getAppName() + "");
        holder.iconapp.setImageDrawable(appItem.getAppIcon());
        // This copy becomes the new list entry while appItem keeps its old flag, so the check on
        // appItem.isActive() in the listener still reads the state from before the tap.
        final AppItem appItemupdate = new AppItem();
        appItemupdate.setAppIcon(appItem.getAppIcon());
        appItemupdate.setAppName(appItem.getAppName());
        appItemupdate.setPackageName(appItem.getPackageName());
        if (appItem.isActive()) {
            holder.container_item.setBackgroundColor(Color.parseColor("#4D5F6E"));

        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener uses the position captured at bind time, and every row is rebound
                // after the change. For example, if appItem is active, the copy becomes inactive,
                // setAppNoti(package, false) is stored, and no toast is shown.
                appItemupdate.setActive(!appItem.isActive());
                mappList.set(position, appItemupdate);
                // Redraws every row so the highlight follows the new flag. The fresh holders read
                // the replacement AppItem.
                AppListAdapter.this.notifyDataSetChanged();
                if (appItem.isActive()) {
                    sharedprefManager.setAppNoti(appItemupdate.getPackageName(), false);
                } else {
                    sharedprefManager.setAppNoti(appItemupdate.getPackageName(), true);
                    MagicToast.showInfo(appctx, appItemupdate.getAppName() + "  has now been added!");
                }
            }
        });


    }


    @Override
    public int getItemCount() {
        return mappList.size();
    }

}
