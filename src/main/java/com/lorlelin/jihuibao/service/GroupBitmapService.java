/*
 * Builds per-group lists of avatar bitmaps as soon as the service is created. It walks the shared
 * TempDates.groups and skips any group that has no head URLs or already has a list stored under
 * its id string. For each new group it pads a list with a local placeholder image and registers
 * that list in TempDates before any download starts. Each head URL is then fetched through
 * OkServiceExecute. Every non-null reply is shrunk, appended to that same registered list object,
 * and followed by a group-list refresh through ActivityManager.
 */
package com.lorlelin.jihuibao.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.BitmapCallback;
import com.lorlelin.jihuibao.http.okhttp.OkServiceExecute;
import com.lorlelin.jihuibao.models.common.ActivityManager;
import com.lorlelin.jihuibao.models.common.TempDates;
import com.lorlelin.jihuibao.models.conversation.bean.Group;
import com.lorlelin.jihuibao.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class GroupBitmapService extends Service {

    /**
     * Returns null, so the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The scan runs once per service instance; further startService calls on a running service
        // reach onStartCommand, which this class does not override.
        getBitmaps();
    }

    private void getBitmaps() {
        for (Group group : TempDates.groups) {
            final List<String> heads = group.getGroupHead();
            if (heads == null || heads.size() == 0) {
                continue;
            }
            if (TempDates.hasBitmapList(group.getGroupId() + "")) {
                continue;
            }
            // personNum caps the member total at 3: a total of 5 gives 3 and a total of 2 gives 2.
            // Groups with a total of 0 or less get no list and no downloads.
            int personNum = 0;
            final ArrayList<Bitmap> bitmaps = new ArrayList<>();
            if (group.getUserTotel() > 0) {
                if (group.getUserTotel() == 1) {
                    personNum = 1;
                } else if (group.getUserTotel() == 2) {
                    personNum = 2;
                } else if (group.getUserTotel() > 2) {
                    personNum = 3;
                }
                // With fewer URLs than slots, the gap is filled with placeholders; for example, 3
                // slots and 1 URL add 2. Otherwise each empty-string URL gets one placeholder, but
                // that URL is still requested below.
                if (heads.size() < personNum) {
                    for (int i = 0; i < personNum - heads.size(); i++) {
                        bitmaps.add(BitmapUtils.readBitmap(GroupBitmapService.this, R.drawable.aaaaaa));
                    }
                } else {
                    for (int i = 0; i < heads.size(); i++) {
                        if ("".equals(heads.get(i))) {
                            bitmaps.add(BitmapUtils.readBitmap(GroupBitmapService.this, R.drawable.aaaaaa));
                        }
                    }
                }
                TempDates.putBitampList(group.getGroupId() + "", bitmaps);
                for (String headUrl : heads) {
                    try {
                        OkServiceExecute.getInstance().getImage(headUrl, new BitmapCallback() {
                            @Override
                            public void onError(Call call, Exception backbitmap) {
                            }

                            @Override
                            public void onResponse(Bitmap backbitmap) {
                                if (backbitmap != null) {
                                    Bitmap bm = BitmapUtils.decreaseBitmapSize(backbitmap);
                                    //把图片加入相应群的集合，然后刷新群列表
                                    bitmaps.add(bm);
                                    ActivityManager.getInstance().refreshGroupList();
                                }
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
}
