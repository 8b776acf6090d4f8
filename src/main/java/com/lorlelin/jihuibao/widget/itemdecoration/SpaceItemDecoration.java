package com.lorlelin.jihuibao.widget.itemdecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid spacing that treats adapter positions 0 and 1 as headers and size + 2 as the footer. Only
 * positions from 2 up get offsets.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int itemWith;
    private int edge;
    private int screenWith;
    private int bottom;
    // 有header和footer总容量
    private int size = 0;

    public SpaceItemDecoration(int bottom, int screenWith, int SpanCount, int ItemWith, int Edge){
        this.spanCount = SpanCount;
        this.itemWith = ItemWith;
        this.edge = Edge;
        this.screenWith = screenWith;
        this.bottom = bottom;
    }

    public void setSize(int size) {
        this.size = size;
    }

    //间距计算算法
    //（屏幕可用宽度-itemWidth*spanCount-edge*2）/4=两个相邻item中间的间距
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // While size is unset (0), no offset is applied at all, including bottom.
        if (size == 0) {
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        if (position == 0 || position == 1 || position == size + 2) {
            return;
        }
        // A single item gets the edge on both sides.
        if (size == 1 && position == 2) {
            outRect.left = edge;
            outRect.right = edge;
        }
        if (size == 2) {
            if (position == 2) {
                outRect.left = edge;
                outRect.right = (screenWith - spanCount * itemWith - edge * 2) / 4;
            } else if (position == 3) {
                outRect.left = (screenWith - spanCount * itemWith - edge * 2) / 4 + 10;
                outRect.right = edge;
            }
        }
        if (size > 2) {
            // Column index counted from the first item after the headers. Example: screenWith
            // 1080, spanCount 3, itemWith 300, edge 30 gives (1080 - 900 - 60) / 4 = 30. The
            // middle column then gets 40 on each side. The division is integer, so it truncates.
            int p = (position - 2) % spanCount;
            if (p % 3 == 0) {
                outRect.left = edge;
                outRect.right = (screenWith - spanCount * itemWith - edge * 2) / 4;
            } else if (p % 3 == 1) {
                outRect.left = (screenWith - spanCount * itemWith - edge * 2) / 4 + 10;
                outRect.right = (screenWith - spanCount * itemWith - edge * 2) / 4 + 10;
            } else if (p % 3 == 2) {
                outRect.left = (screenWith - spanCount * itemWith - edge * 2) / 4;
                outRect.right = edge;
            }
        }
        outRect.bottom = bottom;
    }
}
