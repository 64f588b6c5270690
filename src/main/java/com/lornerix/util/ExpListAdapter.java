/*
 * Generic expandable-list adapter that keeps the groups, a child list for each group at the same
 * index, and a flat childList of all children. BindListView must run before the list asks for
 * group views, because getGroupView inflates from parentActivity and hands rendering to
 * listRowDisplay. Group rows reuse convertView and keep the row holder from IExpListRowDisplay in
 * the view tag. Ids encode the positions so that group and child ids can never be equal.
 */
package com.lornerix.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.lornerix.interfaces.IExpListRowDisplay;

import java.util.ArrayList;
import java.util.List;

public class ExpListAdapter<G,C> extends BaseExpandableListAdapter{
	protected List<G> group;
	protected List<List<C>> child;
	protected List<C> childList;
    protected int groupViewResource;
    protected int childViewResource;
    protected Activity parentActivity;
    protected IExpListRowDisplay listRowDisplay;
    
	public ExpListAdapter(){
		group = new ArrayList<G>();
		child = new ArrayList<List<C>>();
		childList = new ArrayList<C>();
	}

	/**
	 * The caller's lists are kept, not copied, and child must have an entry for every group;
	 * groups [A,B] with children [[a1],[b1,b2]] give childList [a1,b1,b2].
	 */
	public ExpListAdapter(List<G> group,List<List<C>> child){
		this.group = group;
		this.child = child;
		
		childList =  new ArrayList<C>();
		for(int i=0;i<group.size();i++)
		{
			List<C> item = child.get(i);
			for(int j=0;j<item.size();j++)
			{
				childList.add(item.get(j));
			}
		}
		
	}
	
    public void BindListView(
                    Activity parentActivity,
                    int groupViewResource,
                    int childViewResource,
                    IExpListRowDisplay listRowDisplay) {
    	this.parentActivity = parentActivity;
    	this.groupViewResource = groupViewResource;
    	this.childViewResource =childViewResource;
    	this.listRowDisplay = listRowDisplay;
    }
    
	public List<G> getGroupList() {
		return group;
	}
	public List<C> getChildList() {
		return childList;
	}
	public List<C> getChildList(int position) {
		return child.get(position);
	}
	public ListAdapter<C> getChildListAdapter(int position){
		return new ListAdapter<C>(child.get(position));
	}

	public void addGroupItem(G item) {
		group.add(item);
		// Adds an empty child list so child stays index-aligned with group.
		child.add(new ArrayList<C>());
	}

	public void addChildItem(int position, C item) {
	}

	/**
	 * Removes the first equal item from the flat list and from the first group that holds it, and
	 * returns that group, or null if no group had it.
	 */
	public G deleteChildItem(C item) {
		G gValue = null;
		childList.remove(item);
		for(int i=0;i<group.size();i++)
		{
			int index = child.get(i).indexOf(item);
			if(index != -1)
			{
				child.get(i).remove(index);
				gValue = group.get(i);
				break;
			}
		}
		return gValue;
	}
	
	public int getChildrenCount() {
		return 0;
	}

	/**
	 * When the lists came from the caller, they are emptied too, because they are shared.
	 */
	public void clearAll() {
		group.clear();
		for(int i=0;i<child.size();i++)
		{
			child.get(i).clear();
		}
		child.clear();
		childList.clear();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		long groupId= groupPosition;
		long childId= childPosition;
		// The child position goes in the upper 32 bits and group<<1 in the lower bits, leaving bit
		// 0 clear; group 2, child 3 gives (3<<32)|4 = 12884901892.
		childId = childId << 32;
		childId = childId |  (groupId << 1);
		return childId;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
	
		View rowView = convertView;
		Object rowStruct = null ;
		
		if (rowView == null) {
			LayoutInflater inflater = parentActivity.getLayoutInflater();
			rowView = inflater.inflate(childViewResource, null);
			rowStruct = this.listRowDisplay.getChildRowStruct(rowView);
			rowView.setTag(rowStruct);
		} else {
			rowStruct = rowView.getTag();
		}
	
		return null;
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return group.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return group.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		long value = groupPosition;
		// Group ids always have bit 0 set, so group 2 gives 5, and they cannot equal a child id.
		return value<<1|1;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,ViewGroup parent) {
		View rowView = convertView;
		Object rowStruct = null ;
		
		// Inflates and caches the holder only for a new row; reused rows read it back from the
		// tag.
		if (rowView == null) {
			LayoutInflater inflater = parentActivity.getLayoutInflater();
			rowView = inflater.inflate(groupViewResource, null);
			rowStruct = this.listRowDisplay.getGroupRowStruct(rowView);
			rowView.setTag(rowStruct);
		} else {
			rowStruct = rowView.getTag();
		}
		
		return this.listRowDisplay.displayGroupRow(rowStruct,
				group.get(groupPosition));
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
