/*
 * Fills a grid with road show classify cells, each one an image and a name, sized so that three
 * rows fill the given grid height. getView recycles cells through a Holder stored in the tag, sets
 * each cell to a third of that height, and paints the cell at clickTemp in the selection color. A
 * tap on a cell goes to the GvItemClickListener with the cell's position and classify name. A null
 * list entry draws as a blank white cell that ignores taps.
 */
package com.lorlelin.jihuibao.models.add.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.add.bean.RoadShowClassifyListBean;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;

import java.util.List;

public class FaBuLuYanAdapter extends BaseAdapter {
	private List<RoadShowClassifyListBean> list = null;
	private Context context;
	/**
	 * Position of the highlighted cell; -1 matches no position, so no cell is highlighted until
	 * setSeclection is called.
	 */
	private int clickTemp = -1;
	/**
	 * Grid height passed in at construction; getView divides it by three for each cell.
	 */
	private int mGridViewH;

	public FaBuLuYanAdapter(List<RoadShowClassifyListBean> list,
			Context context, int gridViewH) {
		this.list = list;
		this.context = context;
		this.mGridViewH = gridViewH;

	}

	/**
	 * Only stores the position, so the new highlight shows after the grid's next getView pass,
	 * such as one that follows notifyDataSetChanged.
	 */
	public void setSeclection(int position) {
		clickTemp = position;
	}

	private GvItemClickListener gvItemClickListener;

	public void setstGvItemClickListener(GvItemClickListener gvItemClickListener) {
		this.gvItemClickListener = gvItemClickListener;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid draws no cells.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_fabu_luyan, parent,false);
			holder.textView = (TextView) convertView
					.findViewById(R.id.fabu_luyan_text);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.fabu_luyan_Iv);
			holder.item = (LinearLayout) convertView.findViewById(R.id.item);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// 每个格子占网格高度的三分之一
		ViewGroup.LayoutParams lp =convertView.getLayoutParams();
		// Integer division, so a 900-pixel grid gives 300-pixel cells and a 1000-pixel grid gives
		// 333.
		lp.height=mGridViewH/3;
		convertView.setLayoutParams(lp);
		
		if(list.get(position)!=null){
			holder.imageView.setVisibility(View.VISIBLE);
			holder.textView.setVisibility(View.VISIBLE);
			ImageLoderUtil.displayImage(list.get(position).getClassifyImage(),
					holder.imageView);
			// A name equal to this string resource is shown as its two-line variant; every other
			// name is shown as it is.
			if(list.get(position).getClassifyName().equals(context.getString(R.string.important_note_meeting))){
				holder.textView.setText(context.getString(R.string.important_note_meeting_two_lines));
			}else{
				holder.textView.setText(list.get(position).getClassifyName());
			}
			
			if (clickTemp == position) {
				holder.item.setBackgroundColor(ContextCompat.getColor(context, R.color.fabuselector));
			} else {
				holder.item.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
			}
			// Set again on every pass because cells are recycled and the listener captures this
			// position.
			holder.item.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Checked again at tap time because the entry is read from the list at the
					// moment of the tap, not when the cell was drawn.
					if ((list.get(position) != null) &&  (gvItemClickListener != null)) {
						gvItemClickListener.onItemClick(position,list.get(position).getClassifyName());
						
					}
				}
			});
		}else{
			holder.imageView.setVisibility(View.GONE);
			holder.textView.setVisibility(View.GONE);
			holder.item.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
			// Removes any listener left from an earlier use of this recycled cell, so a blank cell
			// ignores taps.
			holder.item.setOnClickListener(null);
		}
		
		return convertView;

	}

	/**
	 * Gets the tapped position and that entry's ClassifyName.
	 */
	public interface GvItemClickListener{
		void onItemClick(int position, String roadShowClassify);
		
	}
	class Holder {
		TextView textView;
		ImageView imageView;
		LinearLayout item;
	}

}
