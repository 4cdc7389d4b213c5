/*
 * Renders a list whose items can each use a different cell, a ViewBinder class registered under an
 * integer view id. Items implementing ViewIdProvider choose their id through getViewId, and all
 * others use id 0. getView resolves the item's cell, reuses convertView when its tag is a binder
 * of that class, and otherwise takes a detached pooled view or builds a new binder and layout.
 * getView and obtainView share the current* fields, so the adapter is not reentrant.
 */
package com.iflytek.dapian.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public final class MultiTypeAdapter extends BaseAdapter {
    private List<?> items;
    private LayoutInflater inflater;

    /**
     * Keyed by view id, this holds the binder class and the constructor args used to build cells.
     */
    private SparseArray<TypedArgs> cellInfos = new SparseArray<TypedArgs>();
    /**
     * Maps each registered view id to a dense index in registration order, which is the form
     * getItemViewType must return. For example, registering ids 5 then 9 gives 5 to 0 and 9 to 1.
     */
    @SuppressLint("UseSparseArrays")
    private SparseArray<Integer> viewTypes = new SparseArray<Integer>();
    /**
     * Per view id, this keeps every view built for that type together with its binder.
     */
    private SparseArray<List<HolderViewPair>> pools = new SparseArray<List<HolderViewPair>>();
    private Object currentItem;
    private int currentViewType;
    private int viewTypeCount = 0;
    private TypedArgs currentCellInfo;
    private List<HolderViewPair> currentPool;
    private ViewBinder currentCell;
    private Object currentTag;

    public MultiTypeAdapter(Context context, List<?> items) {
	this.items = items;
	inflater = LayoutInflater.from(context);
    }

    /**
     * Requires getView to have set currentViewType and currentCellInfo first. With more than one
     * type, it returns the first pooled view whose parent is null. Otherwise it builds the binder
     * through its no-argument constructor, passes the registered args to bindItems, inflates the
     * binder's layout with no parent and lets the binder find its views.
     */
    private View obtainView() {
	if (cellInfos.size() > 1) {
	    currentPool = pools.get(currentViewType);
	    for (HolderViewPair holderViewPair : currentPool) {
		if (holderViewPair.view.getParent() == null) {
		    currentCell = holderViewPair.holder;
		    return holderViewPair.view;
		}
	    }
	}
	try {
	    currentCell = (ViewBinder) currentCellInfo.type.newInstance();
	    currentCell.bindItems(currentCellInfo.args);
	} catch (Exception es) {
	    es.printStackTrace();
	}
	View view = inflater.inflate(currentCell.getBindingId(), null);
	currentCell.bindView(view);
	// currentPool is only assigned on the multi-type path, so with a single registered type new
	// views are not pooled.
	if (currentPool != null) {
	    currentPool.add(new HolderViewPair(currentCell, view));
	}
	return view;
    }

    /**
     * Register every cell before the adapter is attached, since the list reads getViewTypeCount at
     * that point.
     */
    public final void registerCell(int viewType, Class<? extends ViewBinder> cell, Object... args) {
	pools.put(viewType, new ArrayList<HolderViewPair>());
	viewTypes.put(viewType, viewTypes.size());
	cellInfos.put(viewType, new TypedArgs(cell, args));
	viewTypeCount = viewTypes.size();
    }

    /**
     * Id 0 serves items that are not ViewIdProviders, and its binders receive null args.
     */
    public final void registerDefaultCell(Class<? extends ViewBinder> cell) {
	pools.put(0, new ArrayList<HolderViewPair>());
	viewTypes.put(0, viewTypes.size());
	cellInfos.put(0, new TypedArgs(cell, null));
	viewTypeCount = viewTypes.size();
    }

    public final void registerDefaultCellWithArgs(Class<? extends ViewBinder> cell, Object... args) {
	registerCell(0, cell, args);
    }

    @Override
    public final int getCount() {
	return items.size();
    }

    @Override
    public final Object getItem(int position) {
	return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
	return position;
    }

    @Override
    public final int getItemViewType(int position) {
	// the type of the item at this position (the list asks before getView binds it)
	Object item = items.get(position);
	return viewTypes.get(item instanceof ViewIdProvider ? ((ViewIdProvider) item).getViewId() : 0);
    }

    @Override
    public final int getViewTypeCount() {
	return viewTypeCount == 0 ? 1 : viewTypeCount;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
	currentItem = items.get(position);
	if (currentItem instanceof ViewIdProvider) {
	    currentViewType = ((ViewIdProvider) currentItem).getViewId();
	    currentCellInfo = cellInfos.get(currentViewType);
	} else {
	    currentViewType = 0;
	    currentCellInfo = cellInfos.get(currentViewType);
	}

	if (viewTypeCount == 0) {
	    throw new RuntimeException("\u6700\u5c11\u8981\u6709\u4e00\u4e2aSimpleCacheItem");
	}

	View view;
	if (convertView == null) {
	    view = obtainView();
	    view.setTag(currentCell);
	} else {
	    currentTag = convertView.getTag();
	    // A recycled view is reused only if its tag is a binder of the class this item needs.
	    if (currentCellInfo.type.isInstance(currentTag)) {
		currentCell = (ViewBinder) currentTag;
		view = convertView;
	    } else {
		view = obtainView();
		view.setTag(currentCell);
	    }
	}
	items.size();
	currentCell.bindItem(currentItem, position);
	return view;
    }
}
