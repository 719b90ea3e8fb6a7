/*
 * Keeps a list of SortItem rows, groups them into labelled sections, and drives the fast-scroll
 * overlay that pops up while the user drags the alpha scroller. Every data change goes through
 * refreshAfterDataChange, which rebuilds the section index: labels are counted, section titles are
 * sorted, a HwRecyclerSectionIndexer is built, rows are re-sorted, and the per-section lists of
 * sub-initials shown in the overlay are rebuilt. Binding wraps each user row in a container that
 * can show a section title above the first row of a section. When the scroller reports a position,
 * onIndexScrolled looks up that section's sub-initial list, then resizes, positions, tints and
 * fades in the two overlay containers.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hncurvatureround.widget.HnCurvatureRoundUtils;
import com.hihonor.uikit.hwalphaindexerlistview.utils.HwSectionLocaleUtils;
import com.hihonor.uikit.hwalphaindexerlistview.utils.HwTextPinyinUtil;
import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnAbsCardAdapter;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Main adapter for alpha indexer list.
 *
 * @param <VH> view holder type
 */
public class HwAlphaIndexerRecyclerMainAdapter<VH extends RecyclerView.ViewHolder> extends HnAbsCardAdapter
    implements HwAlphaSectionIndexer, AlphaIndexScroller.OnIndexedListener {
    /**
     * Returned by the section lookups while no section indexer exists.
     */
    private static final int NO_SECTION = -1;
    /**
     * Section label used for rows with empty sort text or an ellipsis label; the overlay never
     * shows a sub-initial list for it.
     */
    public static final String DIGIT_LABEL = "#";
    private static final int INDEX_ITEM_VIEW_TYPE = 2;
    /**
     * Default number of overlay rows the sub-initial list may show when the scroller is not
     * reduced.
     */
    private static final int DEFAULT_MAX_SCALE = 5;
    private static final int MAX_SCALE_CAP = 5;
    private static final int VERTICAL_ORIENTATION = 1;
    private static final int NO_GROUP_ID = 0;
    private static final int SINGLE_SPAN_COUNT = 1;
    private static final int HEADER_VIEW_TYPE = 2;
    private static final String ELLIPSIS_TEXT = "…";
    private static final String EMPTY_TEXT = "";

    /** 分组索引快速滚动条容器 */
    private FrameLayout sectionOverlayContainer;

    /** 分组索引快速滚动条文字控件 */
    private TextView sectionOverlayTextView;

    /** 分组内容容器 */
    private FrameLayout familyOverlayContainer;

    /** 分组列表内容展示控件 */
    private FamilyBodyRecyclerView familyBodyRecyclerView;

    /** 浮层分组名列表适配器 */
    private AlphaIndexerOverlayAdapter overlayAdapter;

    /** item布局id */
    private int itemLayoutId;

    /** item中排序文字控件id */
    private int textViewResId;

    /** 滑动索引滑动条绘制安全距离 */
    private int overlaySafeDistance;

    /** 滚动条字母颜色 */
    private int overlaySectionTextColor;

    /** 滚动图形容器背景色 */
    private int overlayIconColor;

    /** 索引列表的内容背景色 */
    private int overlayBodyBgColor;

    /** 上面渐变色资源文件 */
    private int overlayTopGradientRes;

    /** 下面渐变色资源文件 */
    private int overlayBottomGradientRes;

    /** 需要显示快速滚动滑动条区域的recyclerview */
    private HwAlphaIndexerRecyclerView alphaIndexerRecyclerView;

    /** 数据锁 **/
    private final Object dataLock = new Object();

    boolean sectionsBuilt = false;

    /** 按分组名的组内分组信息 **/
    private HashMap<String, ArrayList<AlphaIndexerOverlayAdapter$FamilyNameInfo>> familyNameInfoMap = new HashMap<>();

    /**
     * Backing rows in display order; rebuildSectionIndex sorts this list in place, so positions
     * here are adapter positions.
     */
    private List<SortItem> sortItems = new ArrayList<>();

    private Context context;

    /**
     * Null until the first rebuildSectionIndex; the lookup methods below fall back to NO_SECTION
     * or null while it is missing.
     */
    private HwRecyclerSectionIndexer sectionIndexer;

    /** 数据源排序比较器 **/
    private Comparator<String> stringComparator;

    /** 存储关键字和titleText的HashMap */
    Map<String, String> sortTextToLabel;

    /** 分组索引快速滚动条的安全距离 */
    private int widgetConflictHeight = 0;

    /** 快速滚动条状态，true表示快速滚动条展开，false表示收起 */
    private boolean overlayShowing;

    /**
     * rebuildSectionIndex runs before the overlay views exist, so the index is ready before any
     * scroll callback. configure(style) is called before initOverlayViews inflates the overlay
     * layouts.
     */
    public HwAlphaIndexerRecyclerMainAdapter(List<SortItem> list, Context context,
        HwAlphaIndexerRecyclerView alphaIndexerRecyclerView, int itemViewId, int textViewId, FrameLayout parent,
        int style) {
        this.context = context;
        sortItems.clear();
        sortItems.addAll(list);
        rebuildSectionIndex();
        setItemLayoutId(itemViewId);
        setTextViewResId(textViewId);
        HwAlphaIndexerRecyclerMainAdapter$HwOverlayViewHelper.configure(style);
        initOverlayViews(context, parent, alphaIndexerRecyclerView);
    }

    /**
     * Clips the inner family overlay frame to a rounded outline. It then makes that inner frame
     * the familyOverlayContainer, so later background, gradient and layout-param changes apply to
     * it rather than to the inflated root.
     */
    private void setupOverlayOutline() {
        FrameLayout familyOverlay = familyOverlayContainer.findViewById(R.id.familyname_overlay_true);
        int radius = context.getResources().getDimensionPixelOffset(R.dimen.magic_corner_radius_mediums);
        familyOverlay.setOutlineProvider(new HwAlphaIndexerRecyclerMainAdapter$CornerOutlineProvider(this, radius));
        familyOverlay.setClipToOutline(true);
        HnCurvatureRoundUtils.setG2Enable(familyOverlay, true);
        setFamilyRecyclerContainer(familyOverlay);
    }

    /**
     * The rebuild re-sorts the rows, and that sort issues its own notifyDataSetChanged after
     * reordering. The scroller is then refreshed so it reflects the new sections.
     */
    private void refreshAfterDataChange() {
        notifyDataSetChanged();
        rebuildSectionIndex();
        if (alphaIndexerRecyclerView != null) {
            alphaIndexerRecyclerView.updateAlphaScroller();
        }
    }

    /**
     * 对数据源重新排序并刷新
     *
     * @param comparator Comparator
     */
    public void sort(Comparator<? super String> comparator) {
        // sortTextToLabel is null only before the first rebuild, so this early return only skips
        // sorting until the index has been built once.
        if (sortTextToLabel == null) {
            return;
        }
        // Only this reorder is done under dataLock; the other list mutations here do not take it.
        synchronized (dataLock) {
            Collections.sort(sortItems, new HwAlphaIndexerRecyclerMainAdapter$SortItemComparator(this, comparator));
        }
        notifyDataSetChanged();
    }

    /**
     * 添加指定item
     *
     * @param sortItem item
     */
    public void addItem(SortItem sortItem) {
        // Appends the row; the refresh re-sorts, so the new row ends up at its sorted position,
        // not at the end.
        sortItems.add(sortItem);
        refreshAfterDataChange();
    }

    @Override
    public HwRecyclerSectionIndexer getIndexer() {
        return sectionIndexer;
    }

    @Override
    public int getItemCount() {
        return sortItems.size();
    }

    public int getItemLayoutId() {
        return itemLayoutId;
    }

    public int getOverlaySafeDistance() {
        return overlaySafeDistance;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Returns NO_SECTION (-1) when no indexer exists; getSections below returns null in the
        // same case.
        return sectionIndexer != null ? sectionIndexer.getPositionForSection(sectionIndex) : NO_SECTION;
    }

    @Override
    public int getSectionForPosition(int position) {
        return sectionIndexer != null ? sectionIndexer.getSectionForPosition(position) : NO_SECTION;
    }

    @Override
    public Object[] getSections() {
        return sectionIndexer != null ? sectionIndexer.getSections() : null;
    }

    /**
     * Returns the live backing list, not a copy. Edits made through it are not indexed until a
     * call that runs refreshAfterDataChange.
     */
    public List<SortItem> getSortedDataList() {
        return sortItems;
    }

    public int getTextViewResId() {
        return textViewResId;
    }

    public int getWidgetConflictHeight() {
        return widgetConflictHeight;
    }

    @Override
    public boolean isOverlayViewShow() {
        return overlayShowing;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only holders created by onCreateViewHolder are bound here; other holders reach only the
        // super call.
        if (holder instanceof HwAlphaIndexerRecyclerMainAdapter$AlphaIndexerHolder && sectionIndexer != null
            && sortItems != null) {
            HwAlphaIndexerRecyclerMainAdapter$AlphaIndexerHolder indexerViewHolder =
                (HwAlphaIndexerRecyclerMainAdapter$AlphaIndexerHolder) holder;
            indexerViewHolder.sortTextView.setText(sortItems.get(position).getSortText());
            // The title is shown only on the first row of a section, and only when neither section
            // titles nor the pinned header are hidden. Every other case sets GONE, because
            // recycled holders may still show a title from an earlier row.
            if (!alphaIndexerRecyclerView.isSectionTitleHidden() && sectionIndexer.isFirstItemInSection(position)
                && !alphaIndexerRecyclerView.isPinnedHeaderHide()) {
                indexerViewHolder.sectionTitleView.setText(sectionIndexer.getSectionTitle(position));
                indexerViewHolder.sectionTitleView.setVisibility(View.VISIBLE);
            } else {
                indexerViewHolder.sectionTitleView.setVisibility(View.GONE);
            }
            // Passes the subclass holder stored at creation; it is null unless
            // onCreateHnViewHolder is overridden.
            onBindHnViewHolder((VH) indexerViewHolder.getVh(), position);
        }
        // The super call runs for every holder, so the card adapter's own binding happens after
        // the index binding.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void onCancelFadeOverlayView() {
        // Stops any pending fade on both overlays and marks them as showing, so isOverlayViewShow
        // reports true.
        HwAlphaIndexerRecyclerMainAdapter$HwOverlayViewHelper.cancelFade(sectionOverlayContainer);
        HwAlphaIndexerRecyclerMainAdapter$HwOverlayViewHelper.cancelFade(familyOverlayContainer);
        overlayShowing = true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row is the header container with the user item layout nested inside it, whatever
        // the viewType. The sort TextView is looked up in the user layout by textViewResId.
        View sectionView = LayoutInflater.from(parent.getContext()).inflate(
            R.layout.hwrecyclerview_alpha_list_item_container_and_header, parent, false);
        View contentView = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
        TextView textView = contentView.findViewById(getTextViewResId());
        // With the expected container view, the user layout goes into its inner container.
        // Otherwise the header view becomes the holder's item view and the inflated user layout is
        // not added to any parent.
        if (sectionView instanceof AlphaIndexerRecyclerItemView) {
            AlphaIndexerRecyclerItemView itemView = (AlphaIndexerRecyclerItemView) sectionView;
            itemView.getInnerViewContainer().addView(contentView);
            HwAlphaIndexerRecyclerMainAdapter$AlphaIndexerHolder<VH> holder =
                new HwAlphaIndexerRecyclerMainAdapter$AlphaIndexerHolder<>(itemView, textView);
            holder.setVh(onCreateHnViewHolder(parent, viewType, contentView));
            return holder;
        } else {
            HwAlphaIndexerRecyclerMainAdapter$AlphaIndexerHolder<VH> holder =
                new HwAlphaIndexerRecyclerMainAdapter$AlphaIndexerHolder<>(sectionView, textView);
            holder.setVh(onCreateHnViewHolder(parent, viewType, contentView));
            return holder;
        }
    }

    @Override
    public void onFadeOverlayView() {
        // Hides both overlays through the helper and clears overlayShowing;
        // onCancelFadeOverlayView sets it back.
        HwAlphaIndexerRecyclerMainAdapter$HwOverlayViewHelper.setFadeVisibility(sectionOverlayContainer, View.GONE);
        HwAlphaIndexerRecyclerMainAdapter$HwOverlayViewHelper.setFadeVisibility(familyOverlayContainer, View.GONE);

        overlayShowing = false;
    }

    @Override
    public void onIndexed(String tag, boolean selector, boolean fromUI) {
    }

    @Override
    public void onIndexScrolled(int position, int sectionIndex) {
        // The title is looked up by item position; the sectionIndex argument is not used here.
        String sectionTitle = getIndexer().getSectionTitle(position);

        // May be null for a section with no recorded sub-initials. The overlay adapter still
        // receives it, so its old list is replaced.
        ArrayList<AlphaIndexerOverlayAdapter$FamilyNameInfo> list = familyNameInfoMap.get(sectionTitle);
        int size = 0;
        if (overlayAdapter != null) {
            overlayAdapter.setArrayList(list);
            overlayAdapter.notifyDataSetChanged();
        }
        if (familyBodyRecyclerView != null) {
            // The sub-initial list is hidden when there is nothing to show or the section is the
            // "#" bucket.
            if (list == null || list.size() == 0 || DIGIT_LABEL.equals(sectionTitle)) {
                familyBodyRecyclerView.setVisibility(View.GONE);
            } else {
                familyBodyRecyclerView.setVisibility(View.VISIBLE);
            }
        }
        FrameLayout.LayoutParams sectionLayoutParams = null;
        FrameLayout.LayoutParams familyLayoutParams = null;
        if (sectionOverlayContainer != null && sectionOverlayContainer.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            sectionLayoutParams = (FrameLayout.LayoutParams) sectionOverlayContainer.getLayoutParams();
        }
        if (familyOverlayContainer != null && familyOverlayContainer.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            familyLayoutParams = (FrameLayout.LayoutParams) familyOverlayContainer.getLayoutParams();
        }
        // Without FrameLayout params on both containers, nothing is resized or moved and the
        // overlay keeps its previous state.
        if (sectionLayoutParams == null || familyLayoutParams == null) {
            return;
        }

        if (list != null) {
            size = list.size();
        }
        // Passes the item position as updateOverlayLayout's sectionIndex; that method uses it only
        // to look up the bubble title.
        updateOverlayLayout(size, sectionTitle, sectionLayoutParams, familyLayoutParams, position);
    }

    /**
     * 从数据源中移除指定item
     *
     * @param sortItem item
     */
    public void removeItem(SortItem sortItem) {
        // List.remove(Object) uses equals and drops only the first match. If nothing matches, no
        // refresh happens.
        if (sortItems.remove(sortItem)) {
            refreshAfterDataChange();
        }
    }

    /**
     * 从数据源中移除指定位置的item
     *
     * @param position item的位置
     */
    public void removeItemByPosition(int position) {
        // List.remove(int) throws for an index outside 0..size-1. A null element at that index is
        // removed without a refresh.
        if (sortItems.remove(position) != null) {
            refreshAfterDataChange();
        }
    }

    /**
     * 设置浮层分组名列表适配器，并重置安全距离
     *
     * @param alphaIndexerOverlayAdapter 分组名列表适配器
     */
    public void setAlphaIndexerOverlayAdapter(AlphaIndexerOverlayAdapter alphaIndexerOverlayAdapter) {
        // Resets the safe distance to margin_l, replacing any value given earlier to
        // setOverlaySafeDistance.
        this.overlayAdapter = alphaIndexerOverlayAdapter;
        this.overlaySafeDistance = context.getResources().getDimensionPixelOffset(R.dimen.margin_l);
    }

    /**
     * 设置滚动图形的容器
     *
     * @param containerLayout 容器
     */
    public void setFamilyRecyclerContainer(FrameLayout containerLayout) {
        this.familyOverlayContainer = containerLayout;
    }

    /**
     * 设置滚动图形动画recyclerview
     *
     * @param recyclerView 滚动动画
     */
    public void setFamilyRecyclerView(FamilyBodyRecyclerView recyclerView) {
        this.familyBodyRecyclerView = recyclerView;
    }

    /**
     * 设置item布局id
     *
     * @param id 布局id
     */
    public void setItemLayoutId(int id) {
        itemLayoutId = id;
    }

    /**
     * 设置浮层分组文字控件
     *
     * @param textView 绘制文字
     */
    public void setOverLaySectionTextView(TextView textView) {
        this.sectionOverlayTextView = textView;
    }

    /**
     * 设置绘制索引滑动条所在区域的背景
     *
     * @param colorId 颜色值
     */
    public void setOverlayBodyBgColor(int colorId) {
        // The color is stored and applied at once. The tint goes through a DrawableCompat wrapper,
        // and the original background is then set back on the container.
        overlayBodyBgColor = colorId;
        if (familyOverlayContainer != null) {
            Drawable bg = familyOverlayContainer.getBackground();
            if (bg != null) {
                Drawable myDrawable = DrawableCompat.wrap(bg);
                DrawableCompat.setTint(myDrawable, overlayBodyBgColor);
            }
            familyOverlayContainer.setBackground(bg);
        }
    }

    /**
     * 设置绘制索引滑动条的下层渐变色资源
     *
     * @param addId 资源图片
     */
    public void setOverlayBodyBottomGradientRes(int addId) {
        // Stored and applied to the bottom gradient view when the container already exists;
        // without a container only the value is kept.
        overlayBottomGradientRes = addId;
        if (familyOverlayContainer != null) {
            View overlayBottomGradient = familyOverlayContainer.findViewById(R.id.familyname_overlay_bottom_gradient);
            if (overlayBottomGradient != null && context != null) {
                overlayBottomGradient.setBackground(context.getDrawable(overlayBottomGradientRes));
            }
        }
    }

    /**
     * 设置绘制索引滑动条的上层渐变色资源
     *
     * @param addId 资源图片
     */
    public void setOverlayBodyTopGradientRes(int addId) {
        // Same as the bottom gradient setter, for the top gradient view.
        overlayTopGradientRes = addId;
        if (familyOverlayContainer != null) {
            View overlayTopGradient = familyOverlayContainer.findViewById(R.id.familyname_overlay_top_gradient);
            if (overlayTopGradient != null && context != null) {
                overlayTopGradient.setBackground(context.getDrawable(overlayTopGradientRes));
            }
        }
    }

    /**
     * 设置滚动图形的安全距离
     *
     * @param safeDistance 安全距离
     */
    public void setOverlaySafeDistance(int safeDistance) {
        this.overlaySafeDistance = safeDistance;
    }

    /**
     * 设置滚动图形的容器
     *
     * @param container 容器
     */
    public void setOverlaySectionContainer(FrameLayout container) {
        this.sectionOverlayContainer = container;
    }

    /**
     * 设置滚动的recyclerview
     *
     * @param recyclerView 滚动的recyclerview
     */
    public void setRecyclerView(HwAlphaIndexerRecyclerView recyclerView) {
        // The colors read here are only stored. The text and icon colors are applied on each
        // updateOverlayLayout; the body color and gradients are applied by initOverlayViews right
        // after this call, or later through their setters.
        this.alphaIndexerRecyclerView = recyclerView;
        if (alphaIndexerRecyclerView == null) {
            return;
        }
        // Needs at least three entries: index 0 is the bubble text color, index 1 the bubble icon
        // tint, index 2 the body tint.
        int[] colors = alphaIndexerRecyclerView.getOverlayColor();
        overlaySectionTextColor = colors[0];
        overlayIconColor = colors[1];
        overlayBodyBgColor = colors[2];
        overlayTopGradientRes = alphaIndexerRecyclerView.getOverlayTopGradientRes();
        overlayBottomGradientRes = alphaIndexerRecyclerView.getOverlayBottomGradientRes();
        if (familyBodyRecyclerView != null) {
            familyBodyRecyclerView.setRecyclerView(alphaIndexerRecyclerView);
        }
    }

    /**
     * 设置比较器
     *
     * @param comparator 比较器
     */
    public void setStringComparator(Comparator<String> comparator) {
        // Triggers a full rebuild, so both the section titles and the rows are re-sorted with the
        // new comparator.
        stringComparator = comparator;
        refreshAfterDataChange();
    }

    /**
     * 设置绘制文字的布局id
     *
     * @param id 布局id
     */
    public void setTextViewResId(int id) {
        textViewResId = id;
    }

    /**
     * 设置快速滚动条的安全距离
     *
     * @param widgetConflictHeight 快速滚动条的安全距离
     */
    public void setWidgetConflictHeight(int widgetConflictHeight) {
        this.widgetConflictHeight = widgetConflictHeight;
    }

    /**
     * 更新数据源
     *
     * @param list 数据源
     */
    public void updateData(List<SortItem> list) {
        // Copies the input first, because the caller may pass the list from getSortedDataList.
        // That list is sortItems itself, and clearing it would otherwise empty the source before
        // it is read.
        List<SortItem> items = new ArrayList<>(list);
        sortItems.clear();
        sortItems.addAll(items);
        refreshAfterDataChange();
    }

    // Lets the comparator classes reach compareLength.
    static int access$700(HwAlphaIndexerRecyclerMainAdapter adapter, String str1, String str2) {
        return adapter.compareLength(str1, str2);
    }

    /**
     * Counts rows per label in first-seen order, sorts the labels, then builds the indexer from
     * the counts in sorted order. For example, rows labelled A, B, A give sections [A, B] with
     * counts [2, 1].
     */
    private void rebuildSectionIndex() {
        int size = sortItems.size();
        Map<String, Integer> sectionCounts = new LinkedHashMap<>();
        // A fresh map on each rebuild; rows sharing the same sort text share one entry.
        sortTextToLabel = new HashMap<>(size);
        familyNameInfoMap.clear();
        HwSectionLocaleUtils localeUtils = HwSectionLocaleUtils.getInstance();
        for (int i = 0; i < size; i++) {
            String sortText = sortItems.get(i).getSortText();
            // Empty or null sort text goes straight to the "#" bucket without asking the locale
            // utility.
            String label = TextUtils.isEmpty(sortText) ? DIGIT_LABEL : localeUtils.getLabel(sortText);
            if (ELLIPSIS_TEXT.equals(label)) {
                label = DIGIT_LABEL;
            }
            sortTextToLabel.put(sortText, label);
            if (sectionCounts.containsKey(label)) {
                sectionCounts.put(label, sectionCounts.get(label) + 1);
            } else {
                sectionCounts.put(label, 1);
            }
        }
        String[] sections = sectionCounts.keySet().toArray(new String[0]);
        int sectionSize = sections.length;
        // Without a custom comparator, the default-locale Collator orders both section titles and
        // rows.
        Comparator collator = Collator.getInstance();
        if (stringComparator != null) {
            sortSectionTitles(sections, stringComparator);
        } else {
            sortSectionTitles(sections, collator);
        }

        // counts[i] pairs with sections[i] after sorting. Positions map to sections correctly only
        // if the sort below keeps each section's rows together, in this same section order.
        int[] counts = new int[sectionSize];
        for (int i = 0; i < sectionSize; i++) {
            counts[i] = sectionCounts.get(sections[i]);
        }
        sectionIndexer = new HwRecyclerSectionIndexer(sections, counts);
        // Rows are sorted after the indexer exists and before buildFamilyNameInfo, which reads
        // sorted positions and their section titles.
        if (stringComparator != null) {
            sort(stringComparator);
        } else {
            sort(collator);
        }
        buildFamilyNameInfo();
    }

    /**
     * Because a root is passed, inflate attaches each layout to parent and returns parent itself.
     * The findViewById lookups therefore search the whole parent, and the FrameLayout checks hold
     * whenever parent is a FrameLayout.
     */
    private void initOverlayViews(Context context, FrameLayout parent,
        HwAlphaIndexerRecyclerView alphaIndexerRecyclerView) {
        View inflateSectionOverlay = LayoutInflater.from(context)
            .inflate(R.layout.recycler_alpha_overlay_section, parent);
        if (inflateSectionOverlay instanceof FrameLayout) {
            sectionOverlayContainer = (FrameLayout) inflateSectionOverlay;
            sectionOverlayTextView = sectionOverlayContainer.findViewById(R.id.overlay_phonebook_textview);
            FrameLayout sectionBody = sectionOverlayContainer.findViewById(R.id.overlay1);
            // Replaces the container chosen above with the inner overlay1 frame, so the bubble's
            // size, background and fades apply to it.
            setOverlaySectionContainer(sectionBody);
            HnCurvatureRoundUtils.setG2Enable(sectionBody, true);
        }
        View inflateOverlayContainer = LayoutInflater.from(context)
            .inflate(R.layout.recycler_alpha_overlay_body, parent);
        if (inflateOverlayContainer instanceof FrameLayout) {
            familyOverlayContainer = (FrameLayout) inflateOverlayContainer;
            familyBodyRecyclerView = familyOverlayContainer.findViewById(R.id.familyname_overlay_list);
            // The overlay list gets a vertical linear layout, its own adapter and a divider
            // decoration; nested scrolling is turned off.
            familyBodyRecyclerView.setScrollTopEnable(false);
            familyBodyRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            overlayAdapter = new AlphaIndexerOverlayAdapter(context);
            familyBodyRecyclerView.setAdapter(overlayAdapter);

            familyBodyRecyclerView.setNestedScrollingEnabled(false);
            familyBodyRecyclerView.setSelectorEnable(true);
            if (this.context != null) {
                HwDividerItemDecoration itemDecoration = new HwDividerItemDecoration(this.context, VERTICAL_ORIENTATION,
                    familyBodyRecyclerView,
                    this.context.getDrawable(R.drawable.magic_horizontal_divider_nopadding), false);
                familyBodyRecyclerView.addItemDecoration(itemDecoration);
            }
            setupOverlayOutline();
        }
        // Runs after the family branch; if that branch did not run, overlayAdapter is still null
        // and the next line throws.
        setAlphaIndexerOverlayAdapter(overlayAdapter);
        overlayAdapter.setFamilyNameClickListener(alphaIndexerRecyclerView);
        overlayAdapter.setAlphaSectionIndexer(this);
        setFamilyRecyclerView(familyBodyRecyclerView);
        overlayAdapter.setFamilyRecyclerView(familyBodyRecyclerView);
        setOverLaySectionTextView(sectionOverlayTextView);
        // Reads the overlay colors and gradient resources from the recycler view; they must be
        // stored before the tint and gradients below use them.
        setRecyclerView(alphaIndexerRecyclerView);

        // familyOverlayContainer is the inner frame here, because setupOverlayOutline replaced it.
        Drawable bg = familyOverlayContainer.getBackground();
        if (bg != null) {
            Drawable myDrawable = DrawableCompat.wrap(bg);
            DrawableCompat.setTint(myDrawable, overlayBodyBgColor);
        }
        familyOverlayContainer.setBackground(bg);

        View overlayTopGradient = familyOverlayContainer.findViewById(R.id.familyname_overlay_top_gradient);
        if (overlayTopGradient != null && this.context != null) {
            overlayTopGradient.setBackground(this.context.getDrawable(overlayTopGradientRes));
        }
        View overlayBottomGradient = familyOverlayContainer.findViewById(R.id.familyname_overlay_bottom_gradient);
        if (overlayBottomGradient != null && this.context != null) {
            overlayBottomGradient.setBackground(this.context.getDrawable(overlayBottomGradientRes));
        }
    }

    /**
     * Orders strings by length only: ("ab", "a") gives 1 and ("a", "ab") gives -1. Equal lengths
     * or any null argument give 0.
     */
    private int compareLength(String str1, String str2) {
        int result = 0;
        if (str1 == null || str2 == null) {
            return result;
        }
        int len1 = str1.length();
        int len2 = str2.length();
        if (len1 > len2) {
            result = 1;
        } else if (len1 < len2) {
            result = -1;
        }
        return result;
    }

    /**
     * Returns how many overlay rows of sectionHeight fit, capped at MAX_SCALE_CAP. If the scroller
     * is not reduced, the result is the default 5.
     */
    private float computeScrollerScale(int sectionHeight) {
        float scale = DEFAULT_MAX_SCALE;
        if (alphaIndexerRecyclerView.isAlphaScrollerReduce()) {
            // Space left below the bubble: view height minus one bubble, twice the top margin, and
            // the bubble's bottom margin. For example, 1000 - 100 - 2*50 - 20 = 780, so scale is
            // 7.8.
            int totalHeight = alphaIndexerRecyclerView.getHeight()
                    - sectionHeight
                    - alphaIndexerRecyclerView.getOverlayTopMargin() * 2
                    - context.getResources().getDimensionPixelOffset(R.dimen.alpha_overlay_section_margin_bottom);
            scale = totalHeight / (float) sectionHeight;
            // Also subtracts the safe distance and conflict height, and keeps the smaller ratio.
            // With 40 and 0, (780 - 40) / 100 = 7.4, which the cap then cuts to 5.
            float currentScale =
                (totalHeight - getOverlaySafeDistance() - getWidgetConflictHeight()) / (float) sectionHeight;
            if (!(currentScale > scale)) {
                scale = currentScale;
            }
        }
        if (scale > MAX_SCALE_CAP) {
            return MAX_SCALE_CAP;
        }
        return scale;
    }

    /**
     * For each section, records the distinct upper-cased first characters that differ from the
     * section title, together with the position of the row where each first appears. Map entries
     * are replaced, never merged: if a title appears again later, its new list overwrites the
     * earlier one.
     */
    private void buildFamilyNameInfo() {
        if (sortItems == null || sectionIndexer == null) {
            return;
        }
        int size = sortItems.size();
        String lastSectionTitle = null;
        String lastName = null;
        ArrayList<AlphaIndexerOverlayAdapter$FamilyNameInfo> names = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            String sortText = sortItems.get(i).getSortText();
            String name = TextUtils.isEmpty(sortText) ? EMPTY_TEXT
                    : String.valueOf(sortText.charAt(0)).toUpperCase(Locale.ROOT);
            String sectionTitle = sectionIndexer.getSectionTitle(i);
            // lastName changes only when an entry is kept and carries across section boundaries. A
            // name equal to the last kept one is skipped even at the start of a new section; for
            // first letters X, Y, Y, Z under title X, the entries are Y and Z.
            if (TextUtils.equals(name, sectionTitle) || TextUtils.equals(lastName, name)) {
                continue;
            }
            AlphaIndexerOverlayAdapter$FamilyNameInfo nameInfo =
                new AlphaIndexerOverlayAdapter$FamilyNameInfo(name, i);
            // A section change starts a new list and puts it in the map at once; later rows of the
            // same section append to the list already in the map.
            if (!TextUtils.equals(lastSectionTitle, sectionTitle)) {
                names = new ArrayList<>();
                names.add(nameInfo);
                familyNameInfoMap.put(sectionTitle, names);
                lastSectionTitle = sectionTitle;
            } else {
                names.add(nameInfo);
            }
            lastName = name;
        }
    }

    private String getPinyinInitial(String sortText) {
        String convertStr = HwTextPinyinUtil.getInstance().convert(sortText);
        if (TextUtils.isEmpty(convertStr)) {
            return EMPTY_TEXT;
        }
        return convertStr.length() >= 1 ? convertStr.substring(0, 1).toUpperCase(Locale.ENGLISH) : EMPTY_TEXT;
    }

    /**
     * Sorts the array in place, wrapping the given comparator in SectionTitleComparator.
     */
    private void sortSectionTitles(String[] sections, Comparator<? super String> comparator) {
        Arrays.sort(sections, new HwAlphaIndexerRecyclerMainAdapter$SectionTitleComparator(this, comparator));
    }

    private void updateOverlayLayout(int size, String sectionTitle, FrameLayout.LayoutParams sectionLayoutParams,
        FrameLayout.LayoutParams familyLayoutParams, int sectionIndex) {
        // Does nothing until all overlay views and the context are present.
        if (context == null || familyBodyRecyclerView == null || familyOverlayContainer == null
            || sectionOverlayContainer == null || sectionOverlayTextView == null) {
            return;
        }
        int orientation = context.getResources().getConfiguration().orientation;
        int sectionHeight = context.getResources().getDimensionPixelOffset(R.dimen.alphaScroller_overlay_height);
        float scale = computeScrollerScale(sectionHeight);
        Drawable drawable = context.getDrawable(R.drawable.fastscroll_label_phonebook_magic_null_icon);
        sectionLayoutParams.height = sectionHeight;
        // Three cases. No names or the "#" section shows only the bubble. A list that fits shows
        // every row: three names at 100 px give a 300 px body. Otherwise the body is cut to the
        // scale: 3.4 gives 340 px.
        if (size == 0 || DIGIT_LABEL.equals(sectionTitle)) {
            familyOverlayContainer.setLayoutParams(familyLayoutParams);
            HwAlphaIndexerRecyclerMainAdapter$HwOverlayViewHelper.fadeIn(sectionOverlayContainer);
            familyOverlayContainer.setVisibility(View.GONE);
        } else if (size <= scale) {
            familyLayoutParams.height = sectionHeight * size;
            familyOverlayContainer.setLayoutParams(familyLayoutParams);
            // Both visible cases reset the sub-initial list to its top, so a list from an earlier
            // section never shows mid-scroll.
            familyBodyRecyclerView.scrollToPosition(0);
            HwAlphaIndexerRecyclerMainAdapter$HwOverlayViewHelper.fadeIn(sectionOverlayContainer);
            HwAlphaIndexerRecyclerMainAdapter$HwOverlayViewHelper.fadeIn(familyOverlayContainer);
        } else {
            familyLayoutParams.height = (int) (sectionHeight * scale);
            // When the cap is hit exactly with more than five names, margin_l is added to the
            // height.
            if (size > DEFAULT_MAX_SCALE && scale == MAX_SCALE_CAP) {
                familyLayoutParams.height += context.getResources().getDimensionPixelOffset(R.dimen.margin_l);
            }
            familyOverlayContainer.setLayoutParams(familyLayoutParams);
            familyBodyRecyclerView.scrollToPosition(0);
            HwAlphaIndexerRecyclerMainAdapter$HwOverlayViewHelper.fadeIn(sectionOverlayContainer);
            HwAlphaIndexerRecyclerMainAdapter$HwOverlayViewHelper.fadeIn(familyOverlayContainer);
        }
        // Marked as showing even when only the bubble is shown.
        overlayShowing = true;
        // The position is computed from the same size and title as the height case above, so the
        // two stay consistent.
        updateOverlayPosition(size, sectionTitle, sectionHeight);
        // The bubble drawable is fetched and tinted on every call, so a color stored by
        // setRecyclerView takes effect on the next scroll.
        if (drawable != null) {
            Drawable myDrawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(myDrawable, overlayIconColor);
        }
        sectionOverlayContainer.setBackground(drawable);
        sectionOverlayTextView.setText(getIndexer().getSectionTitle(sectionIndex));
        sectionOverlayTextView.setTextColor(overlaySectionTextColor);
        sectionOverlayContainer.setLayoutParams(sectionLayoutParams);
    }

    private void updateOverlayPosition(int size, String sectionTitle, int sectionHeight) {
        int margin = context.getResources().getDimensionPixelOffset(R.dimen.alpha_overlay_margin_top_portrait);
        // Uses the top margin when the section height is fixed or a name list is shown; otherwise
        // the lone bubble is centred vertically. For example, (1000 - 100) / 2 = 450.
        int y = alphaIndexerRecyclerView.isFixedSectionHeight() || (size != 0 && !DIGIT_LABEL.equals(sectionTitle))
            ? alphaIndexerRecyclerView.getOverlayTopMargin()
            : (alphaIndexerRecyclerView.getHeight() - sectionHeight) / 2;
        if (sectionOverlayContainer.getParent() instanceof View) {
            ((View) (sectionOverlayContainer.getParent())).setY(y);
        }
        // The body's parent is placed below the bubble, offset by the bubble text height plus its
        // bottom margin.
        if (familyOverlayContainer.getParent() instanceof View) {
            ((View) (familyOverlayContainer.getParent())).setY(y
                + context.getResources().getDimensionPixelOffset(R.dimen.alpha_overlay_section_textview_height)
                + context.getResources().getDimensionPixelOffset(R.dimen.alpha_overlay_section_margin_bottom));
        }
    }

    @Override
    public boolean isCardEffectEnable() {
        // Card styling is turned off for this adapter.
        return false;
    }

    @Override
    protected int getGroupId(int position) {
        // Every row reports the same group id.
        return NO_GROUP_ID;
    }

    /**
     * Hook for subclasses. This default returns null, so AlphaIndexerHolder.getVh stays null
     * unless it is overridden.
     */
    protected VH onCreateHnViewHolder(ViewGroup parent, int viewType, View itemView) {
        return null;
    }

    /**
     * Hook for subclasses; called from onBindViewHolder with the holder from onCreateHnViewHolder
     * and the adapter position.
     */
    protected void onBindHnViewHolder(VH holder, int position) {
    }

    /**
     * Interface for SortItem.
     */
    public interface SortItem {
        /**
         * Gets the character key for sortItem.
         *
         * @return Opaque sort item key.
         */
        String getSortText();
    }
}
