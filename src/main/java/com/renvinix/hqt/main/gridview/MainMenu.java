/*
 * Builds the paged grid of menu entries on the main screen and lets the user rearrange them by
 * drag and drop. The constructor makes one entry for each activity that answers a custom icon
 * intent and adds the editor and GJ entries. It then pads the list with placeholder entries to
 * fill out the last page and sorts everything by slot. Pages of eight are built lazily as DragGrid
 * views, and each page's adapter is given a subList view of the one model list. Drag callbacks
 * highlight the cell under the finger, a drop swaps two entries and writes every position to
 * preferences, and the login state decides which entries are enabled.
 */
package com.renvinix.hqt.main.gridview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.renvinix.hqt.freamwork.HqtApplication;
import com.renvinix.hqt.freamwork.HqtPreferences;
import com.renvinix.hqt.login.bean.AccountState;
import com.renvinix.mfbh.amcActivity.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainMenu implements DragGrid.OnDragListener, DragGrid.OnDropListener {
	private ArrayList<TradeModel> tradeModels = new ArrayList<TradeModel>();
	private ArrayList<DragGrid> dragGridViews = new ArrayList<DragGrid>();
	public static final int GRID_VIEW_PAGE_SIZE = 8;
	public static final int GRID_NUM_COLUMNS = 4;
	private HqtPreferences mPreferences = new HqtPreferences();
	private Context context;
	private static final int FIRST_GRID = 0;
	/**
	 * Static, so these flags are shared by every MainMenu instance; setAnimation and
	 * clearAnimation set and clear isShaking.
	 */
	public static boolean isEditor = false;
	public static boolean isShaking = false;
	/**
	 * The cell currently drawn with the move highlight and its grid; updateLastView restores this
	 * cell before another one is highlighted.
	 */
	private View lastView;
	private DragGrid lastDragGrid;
	private String isFirstTime;// 是否第一次打开
	/**
	 * Set by addExtraItem to the fixed editor entry, so callers can reach it through
	 * getEditorModel.
	 */
	public TradeModel editorModel;

	public MainMenu(Context context) {
		this.context = context;
		// Read before initMenuData writes its marker value, so on a first run it is empty and
		// entries keep their default slots; later instances pick up the slots saved by saveSp.
		isFirstTime = mPreferences.getString("111fistTime");
		initMenuData();
	}

	private void initMenuData() {
		addConfigItem();
		addSpareItem();
		// Sorting by currentIndex puts entries in their saved or default slots before the list is
		// cut into pages.
		Collections.sort(tradeModels);
		mPreferences.putStringAndCommit("111fistTime", "noAnyMore");
	};

	private void addSpareItem() {
		int modelSize = tradeModels.size();
		// Reduces to 8 - modelSize % 8: 13 entries get 3 placeholders for 16 in all, while 16
		// entries get 8 more, a full blank page.
		int spare = modelSize + GRID_VIEW_PAGE_SIZE - modelSize % GRID_VIEW_PAGE_SIZE - modelSize;
		for (int i = 0; i < spare; i++) {
			int sortIndex = modelSize + i;
			int currentIndex = sortIndex;
			if (!TextUtils.isEmpty(isFirstTime)) {
				// Placeholders are looked up by their sort index string, the same text that saveSp
				// stores them under.
				currentIndex = mPreferences.getInt("" + sortIndex, sortIndex);
			}
			TradeModel tradeModel = TradeModel.createInValidateTradeModel("" + sortIndex, currentIndex);
			tradeModels.add(tradeModel);
		}
	}

	private void addConfigItem() {
		TradeID.initConfig(context);
		// Each activity declaring this action and category becomes an entry; its label is the
		// entry text and its description resource holds the id string.
		Intent intent = new Intent("android.intent.action.hqt.ICON", null);
		intent.addCategory("com.renviNix.hqt.main.icon");
		PackageManager pManager = context.getPackageManager();
		List<ResolveInfo> apps = pManager.queryIntentActivities(intent, 0);
		for (ResolveInfo info : apps) {
			TradeModel tradeModel = new TradeModel();
			String text = info.activityInfo.loadLabel(pManager).toString();
			int indexId = info.activityInfo.descriptionRes;
			String indexText = context.getResources().getString(indexId);
			tradeModel.setText(text);
			tradeModel.setDirectIntent(info.activityInfo.name);
			tradeModel.setTradeId(TradeID.getTrade(indexText));
			// The id string doubles as the default slot and must parse as an integer, or parseInt
			// throws NumberFormatException.
			int currentIndex = Integer.parseInt(indexText);
			if (!TextUtils.isEmpty(isFirstTime)) {
				// Saved slots are keyed by the entry's label.
				currentIndex = mPreferences.getInt(text, currentIndex);
			}
			// An entry whose slot equals the editor's fixed slot is moved one place on.
			if (currentIndex == TradeID.EditorMenu.getCurrentIndex()) {
				currentIndex++;
			}
			tradeModel.setCurrentIndex(currentIndex);
			tradeModels.add(tradeModel);
		}
		addExtraItem();
	}

	// 额外添加的特殊项目
	private void addExtraItem() {
		// The editor entry keeps the slot from its resource and never reads a saved position.
		TradeModel staticEditor = TradeModel.createEditorModel(context);
		tradeModels.add(staticEditor);
		editorModel = staticEditor;
		TradeModel renviNixInfo = TradeModel.createRenviNixGjModel(context);
		int gjIndex = renviNixInfo.getCurrentIndex();
		if (!TextUtils.isEmpty(isFirstTime)) {
			// Like the activity entries, the GJ entry looks up its saved slot by its text and
			// steps past the editor slot.
			gjIndex = mPreferences.getInt(renviNixInfo.getText(), gjIndex);
		}
		if (gjIndex == TradeID.EditorMenu.getCurrentIndex()) {
			gjIndex++;
		}
		renviNixInfo.setCurrentIndex(gjIndex);
		tradeModels.add(renviNixInfo);
	}

	public TradeModel getEditorModel() {
		return editorModel;
	}

	private void createDragView(List<TradeModel> modelList) {
		DragGrid gridView = new DragGrid(context);
		int space = 0;
		DataAdapter adapter = new DataAdapter(context, modelList);
		gridView.setAdapter(adapter);
		gridView.setNumColumns(GRID_NUM_COLUMNS);
		gridView.setVerticalFadingEdgeEnabled(false);
		gridView.setCacheColorHint(Color.TRANSPARENT);
		gridView.setFadingEdgeLength(0);
		// Falls back to the default density when nothing is stored. The base spacing is then scaled
		// by 160/dpi.
		// For example, 240 gives 30*160/240 = 20, and 320 gives 120*160/320 = 60.
		int densityDpi = mPreferences.getInt("densityDip", DisplayMetrics.DENSITY_DEFAULT);
		switch (densityDpi) {
		case DisplayMetrics.DENSITY_LOW:
		case DisplayMetrics.DENSITY_MEDIUM:
			space = 0;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			space = 30;
			break;
		default:
			space = 120;
			break;
		}
		space = space * DisplayMetrics.DENSITY_DEFAULT / densityDpi;
		gridView.setVerticalSpacing(space);
		LayoutParams l = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		gridView.setLayoutParams(l);
		gridView.setSelector(R.drawable.grid_light);
		gridView.setOnDragListener(this);
		gridView.setOnItemChangeListener(this);
		// Pages are appended in creation order, so a grid's place in this list is the page number
		// used by getDragAndDropView and saveSp.
		dragGridViews.add(gridView);
	}

	public DragGrid getDragAndDropView(int index) {
		if (dragGridViews == null) {
			dragGridViews = new ArrayList<DragGrid>();
		}
		// Pages are built only on the first call; later calls return the cached grid, so models
		// added afterwards get no page.
		if (dragGridViews.size() == 0) {
			int count = tradeModels.size();
			// Ceiling division: 16 entries make 2 pages, while 17 would make 3, with the last one
			// clamped to a single entry.
			int pageCount = (int) Math.ceil(count / (GRID_VIEW_PAGE_SIZE + 0.0f));
			for (int i = 0; i < pageCount; i++) {
				int currentIndex = i * GRID_VIEW_PAGE_SIZE;
				int toIndex = currentIndex + GRID_VIEW_PAGE_SIZE;
				if (toIndex > count) {
					toIndex = count;
				}
				List<TradeModel> currentList = tradeModels.subList(currentIndex, toIndex);
				createDragView(currentList);
			}

		}
		// An index at or past the page count throws IndexOutOfBoundsException.
		return dragGridViews.get(index);
	}

	/** 为Drag隔空松开 准备的 */
	private DragGrid getEndPointGridView(DragGrid view, int x, int y) {
		// Converts the drop point, given relative to the dragged grid, into window coordinates and
		// then into each page's own coordinates; returns the first page with a cell there, or null
		// when none has one.
		int childCount = dragGridViews.size();
		DragGrid gridView = null;
		int wordLocation[] = new int[2];
		view.getLocationInWindow(wordLocation);
		int wordX = x + wordLocation[0];
		int wordY = y + wordLocation[1];
		for (int i = 0; i < childCount; i++) {
			gridView = dragGridViews.get(i);
			int location[] = new int[2];
			gridView.getLocationInWindow(location);
			int childX = wordX - location[0];
			int childY = wordY - location[1];
			int currentIndex = gridView.pointToPosition(childX, childY);
			// Each page checked stores its hit index, or -1 on a miss, and callers read it back
			// through getCurrentIndex.
			gridView.setCurrentIndex(currentIndex);
			if (currentIndex != -1) {
				return gridView;
			}
		}
		return null;
	}

	@Override
	public void onDrag(DragGrid view) {
		int x = view.getEndX();
		int y = view.getEndY();
		DragGrid dragGrid = getEndPointGridView(view, x, y);
		if (dragGrid != null) {
			int index = dragGrid.getCurrentIndex();
			// Nothing is redrawn while the finger stays over the same cell.
			if (index == dragGrid.getLastIndex()) {
				return;
			}
			dragGrid.setLastIndex(index);
			TextView childView = (TextView) dragGrid.getChildAt(index);
			updateView(childView, true);
			dragGrid.updateViewLayout(childView, childView.getLayoutParams());
			// The old highlight is cleared before lastView is replaced, or its icon would stay in
			// the move state.
			updateLastView();
			lastView = childView;
			lastDragGrid = dragGrid;
		} else {
			updateLastView();
		}
	}

	@Override
	public void onDrop(DragGrid view) {
		int x = view.getEndX();
		int y = view.getEndY();
		DragGrid dragGrid = getEndPointGridView(view, x, y);
		if (dragGrid != null) {
			updateLastView();
			int startPosition = view.getStartPosition();
			int indexEnd = dragGrid.getCurrentIndex();
			List<TradeModel> startList = ((DataAdapter) view.getAdapter()).getLstDate();
			List<TradeModel> endList = ((DataAdapter) dragGrid.getAdapter()).getLstDate();
			// The model under the drop point and the dragged model; each is given the other's slot
			// index.
			TradeModel startModel = endList.get(indexEnd);
			TradeModel endModel = startList.get(startPosition);
			startModel.setCurrentIndex(startPosition);
			endModel.setCurrentIndex(indexEnd);
			// A swap that involves the editor entry is refused: the dragged cell is shown again
			// and shaken, and the method returns before the lists change, the last index is reset
			// or the adapters refresh.
			if (startModel.getTradeId() == TradeID.EditorMenu || endModel.getTradeId() == TradeID.EditorMenu) {
				View invalidate = view.getChildAt(startPosition);
				if (invalidate != null) {
					invalidate.setVisibility(View.VISIBLE);
					Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake_iphone);
					invalidate.startAnimation(shake);
				}
				return;
			}
			startList.set(startPosition, startModel);
			endList.set(indexEnd, endModel);
			// After a completed swap, the slot of every entry on every page is rewritten and
			// committed.
			saveSp();
		}
		if (lastDragGrid != null) {
			// Reset so that the next drag highlights its first cell even when it matches the old
			// index.
			lastDragGrid.setLastIndex(-1);
		}
		allAdapterNotifyDataChange();
	}

	public void saveSp() {
		int size = dragGridViews.size();
		// 每次真正drop完成时，保存当前位置的排列到SP里
		for (int j = 0; j < size; j++) {
			List<TradeModel> lstData = ((DataAdapter) dragGridViews.get(j).getAdapter()).getLstDate();
			for (int k = 0; k < lstData.size(); k++) {
				// Multiplies by this page's size: with pages of eight, page 1 slot 2 becomes index
				// 10.
				int index = lstData.size() * j + k;
				TradeModel model = lstData.get(k);
				String keyModelName = model.getText();
				model.setCurrentIndex(index);
				// These keys match the lookups in addConfigItem, addExtraItem and addSpareItem.
				mPreferences.putIntAndCommit(keyModelName, index);
			}
		}
	}

	private void updateLastView() {
		if (lastView != null && lastDragGrid != null) {
			updateView(lastView, false);
			int index = lastDragGrid.indexOfChild(lastView);
			// Layout is updated only when the view is still a child of that grid.
			if (index >= 0) {
				lastDragGrid.updateViewLayout(lastView, lastView.getLayoutParams());
			}
			lastView = null;
		}
	}

	private void updateView(View view, boolean isFocus) {
		// The view's tag must hold its TradeID; the editor cell keeps its icon.
		TradeID tradeID = (TradeID) view.getTag();
		if (tradeID != TradeID.EditorMenu) {
			TextView childView = (TextView) view.findViewById(R.id.tv_icon_text);
			// A focused cell shows the move icon; otherwise the icon registered for the entry's
			// TradeID is restored.
			int drawableId = isFocus ? R.drawable.icon_move_select : tradeID.drawableRes;
			childView.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
		}
	}

	public void mainMenuAccountCompelCheck() {
		AccountState accountState = HqtApplication.getAccountState();
		if (accountState == null) {
			// Every entry is re-enabled first, and then loginSuccess disables what the account
			// cannot use.
			initState();
			allAdapterNotifyDataChange();
		} else {
			initState();
			loginSuccess(accountState);
			allAdapterNotifyDataChange();
		}

	}

	private void initState() {
		setRelevantTradeDisable();
	}

	private void loginSuccess(AccountState state) {
		if (!state.isCanBuy()) {
			setRelevantTradeDisable(TradeID.Buy, TradeID.InterBank);
		}
		if (!state.isCanRedeem()) {
			setRelevantTradeDisable(TradeID.Redeem);
		}
		if (!state.isCanPlan()) {
			setRelevantTradeDisable(TradeID.BalancePlan);
		}
		// The repay-loan and credit-card entries are disabled only when both redeem and plan are
		// refused.
		if (!state.isCanRedeem() && !state.isCanPlan()) {
			setRelevantTradeDisable(TradeID.RepayLoan, TradeID.CreditCard);
		}
		if (!state.isCanPaymentAdd()) {
			setRelevantTradeDisable(TradeID.AddBankCard);
		}
		if (!state.isCanPayFee()) {
			setRelevantTradeDisable(TradeID.Convenience);
		}
	}

	private void setRelevantTradeDisable(TradeID... tradeId) {
		int modelSize = tradeModels.size();
		int length = tradeId.length;
		for (int i = 0; i < modelSize; i++) {
			TradeModel tradeModel = tradeModels.get(i);
			// Called with no ids, the loop re-enables every entry; with ids it only disables the
			// matching entries and leaves the rest unchanged.
			if (length != 0) {
				for (int j = 0; j < length; j++) {
					TradeID tempId = tradeId[j];
					if (tradeModel.getTradeId() == tempId) {
						tradeModel.setEnabled(false);
					}
				}
			} else {
				tradeModel.setEnabled(true);
			}
		}
	}

	public ArrayList<DragGrid> getDragGridViews() {
		return dragGridViews;
	}

	public void allAdapterNotifyDataChange() {
		if (dragGridViews != null) {
			int size = dragGridViews.size();
			for (int i = 0; i < size; i++) {
				((DataAdapter) dragGridViews.get(i).getAdapter()).refresh();
			}
		}
	}

	public void sortGridOneData() {
		int firstEditor = -1;
		// Only the first page is compacted.
		DataAdapter dataAdapter = ((DataAdapter) dragGridViews.get(FIRST_GRID).getAdapter());
		List<TradeModel> modelList = dataAdapter.getLstDate();
		int size = modelList.size();
		for (int i = 0; i < size; i++) {
			TradeModel tradeModel = modelList.get(i);
			// firstEditor marks the earliest placeholder slot; each later real entry is exchanged
			// into that slot and the mark moves on by one, so with a swapping exchange [A,_,B,_,C]
			// ends as [A,B,C,_,_].
			if (firstEditor == -1 && tradeModel.getTradeId() == TradeID.Invalidate) {
				firstEditor = i;
			}
			if (firstEditor != -1 && tradeModel.getTradeId() != TradeID.Invalidate) {
				// 交换
				dataAdapter.exchange(firstEditor, i);
				firstEditor++;
			}
		}
		// Slot indices and preferences are rewritten to follow the compacted order.
		saveSp();
	}

	public void setAnimation(Animation animation) {
		// The same animation object goes to every page's adapter, and each adapter is refreshed so
		// that visible cells pick it up.
		isShaking = true;
		if (dragGridViews != null) {
			int size = dragGridViews.size();
			for (int i = 0; i < size; i++) {
				((DataAdapter) dragGridViews.get(i).getAdapter()).setAnimation(animation);
				((DataAdapter) dragGridViews.get(i).getAdapter()).refresh();
			}
		}
	}

	public void clearAnimation() {
		// Passing null to each adapter removes the shake.
		isShaking = false;
		if (dragGridViews != null) {
			int size = dragGridViews.size();
			for (int i = 0; i < size; i++) {
				((DataAdapter) dragGridViews.get(i).getAdapter()).setAnimation(null);
				((DataAdapter) dragGridViews.get(i).getAdapter()).refresh();
			}
		}
	}

}
