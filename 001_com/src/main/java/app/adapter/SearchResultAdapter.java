/*
 * Lists search results in an AdapterView, capped at 50 rows. Every case-insensitive match of each
 * keyword in a result's title and body is coloured with the system theme colour. setData replaces
 * the result list by reference and copies the keywords, while addItems appends results. Each row
 * holder remembers the theme colour it was highlighted with, and a visibility listener on the
 * title re-runs the highlight once that colour changes. Icons are only reloaded when a recycled
 * row's icon value differs.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torviria.widget.vclickdrawable.ClickDrawable;
import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.data.entry.SearchReult;
import com.vivo.Tips.utils.FontSizeUtils;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.mvvm.common.ui.view.PrimaryColorTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.imageloader.ImageLoaderHelper;

public class SearchResultAdapter extends BaseAdapter {
   private List items = new ArrayList();
   private List keywords = new ArrayList();

   /**
    * Matches are found on lower-cased copies, and each search resumes past the previous match, so
    * matches never overlap. For "Wi-Fi wifi" and keyword "wi", the spans cover 0-2 and 6-8. Flag
    * 33 is SPAN_EXCLUSIVE_EXCLUSIVE. The keyword must not be empty, because an empty keyword
    * matches at the same index forever; setHighlightText filters such keywords out.
    */
   private SpannableString highlightKeyword( Context context,   SpannableString spannableString,   String str) {
      String lowerCase = String.valueOf(spannableString).toLowerCase();
      String lowerCase2 = str.toLowerCase();
      int color = ViewUtils.getSystemThemeColor(context);
      int indexOf = -1;
      while (true) {
         // String.indexOf treats the starting -1 as 0, so the first search begins at the start of
         // the text.
         indexOf = lowerCase.indexOf(lowerCase2, indexOf);
         if (indexOf <= -1) {
            return spannableString;
         }
         spannableString.setSpan(new ForegroundColorSpan(color), indexOf, indexOf + str.length(), 33);
         indexOf += str.length();
      }
   }

   private void updateHighlight( SearchResultViewHolder searchResultViewHolder,   SearchReult.ResourcesBean.TipsBean.ListBean listBean,   View view,  int i) {
      int systemThemeColor = ViewUtils.getSystemThemeColor(view.getContext());
      // Highlighting is redone only when the theme colour differs from the one stored in the
      // holder. The new colour is then stored, so later visibility changes do nothing until the
      // colour changes again.
      if (searchResultViewHolder.mode != systemThemeColor) {
         setHighlightText(searchResultViewHolder.titleView, listBean.getTitle());
         setHighlightText(searchResultViewHolder.contentView, !TextUtils.isEmpty(listBean.getContentNew()) ? listBean.getContentNew() : listBean.getContent());
         searchResultViewHolder.setMode(systemThemeColor);
      }
   }

   private void setHighlightText(TextView textView, String str) {
      if (textView != null) {
         if (TextUtils.isEmpty(str)) {
            textView.setText("");
            return;
         }
         SpannableString spannableString = new SpannableString(str);
         // Each non-empty keyword adds its spans to the same SpannableString, so the matches of
         // all keywords stay visible together.
         Iterator it = this.keywords.iterator();
         while (true) {
            SpannableString spannableString2 = spannableString;
            if (it.hasNext()) {
               String str2 = (String) it.next();
               spannableString = !TextUtils.isEmpty(str2) ? highlightKeyword(textView.getContext(), spannableString2, str2) : spannableString2;
            } else {
               textView.setText(spannableString2);
               return;
            }
         }
      }
   }

   public void addItems( List list) {
      // A null or empty list is ignored and causes no refresh.
      if (list != null && list.size() >= 1) {
         this.items.addAll(list);
         notifyDataSetChanged();
      }
   }

   public void clear() {
      this.items.clear();
      notifyDataSetChanged();
   }

   public List getData() {
      return getItems();
   }

   public void addData( List list) {
      addItems(list);
   }

   public List getItems() {
      return this.items;
   }

   /** The result items, typed. */
   public List<SearchReult.ResourcesBean.TipsBean.ListBean> getList() {
      return (List<SearchReult.ResourcesBean.TipsBean.ListBean>) this.items;
   }

   public void setData( List list,  List list2) {
      // The list is kept as given, so later changes to it show up here. A null keyword list keeps
      // the previous keywords.
      this.items = list;
      if (list2 != null) {
         this.keywords.clear();
         this.keywords.addAll(list2);
      }
      notifyDataSetChanged();
   }

   @Override
   public int getCount() {
      // At most 50 rows are shown, however many items are held.
      return Math.min(this.items.size(), 50);
   }

   @Override
   public Object getItem( int i) {
      return this.items.get(i);
   }

   @Override
   public long getItemId( int i) {
      return (long) i;
   }

   @Override
   public View getView( int i,  View view,  ViewGroup viewGroup) {
      SearchResultViewHolder searchResultViewHolder;
      if (view == null) {
         view = LayoutInflater.from(viewGroup.getContext()).inflate(2131492983, viewGroup, false);
         searchResultViewHolder = new SearchResultViewHolder(view);
         view.setTag(searchResultViewHolder);
      } else {
         searchResultViewHolder = (SearchResultViewHolder) view.getTag();
      }
      SearchReult.ResourcesBean.TipsBean.ListBean listBean = (SearchReult.ResourcesBean.TipsBean.ListBean) this.items.get(i);
      // The tag holds the last requested icon, so a recycled row showing the same icon skips the
      // reload.
      if (searchResultViewHolder.iconView.getTag() == null || !searchResultViewHolder.iconView.getTag().equals(listBean.getIcon())) {
         ImageLoaderHelper.createLoader(TipsApplication.getInstance()).switchLoader(1).load(listBean.getIcon()).setPlaceholderRes(2131231147).setErrorRes(2131231147).into(searchResultViewHolder.iconView);
         searchResultViewHolder.iconView.setTag(listBean.getIcon());
      }
      Drawable drawable = ContextCompat.getDrawable(view.getContext(), 2131231305);
      TextView textView = searchResultViewHolder.titleView;
      // The trailing drawable marks rich-text or H5 items and is cleared for all others, because a
      // recycled row may still carry it.
      if (!listBean.isRichTextOrH5()) {
         drawable = null;
      }
      textView.setCompoundDrawablesRelativeWithIntrinsicBounds((Drawable) null, (Drawable) null, drawable, (Drawable) null);
      setHighlightText(searchResultViewHolder.titleView, listBean.getTitle());
      setHighlightText(searchResultViewHolder.contentView, !TextUtils.isEmpty(listBean.getContentNew()) ? listBean.getContentNew() : listBean.getContent());
      SearchResultViewHolder holder = searchResultViewHolder;
      // The listener is replaced on each bind and captures this row's item, so a later theme
      // change re-highlights the right texts.
      searchResultViewHolder.titleView.setOnVisibilityChangedListener((view2, i2) ->
          updateHighlight(holder, listBean, view2, i2));
      return view;
   }

   private static class SearchResultViewHolder {
      private RelativeLayout containerView;
      private PrimaryColorTextView contentView;
      private ImageView iconView;
      private int mode;
      private PrimaryColorTextView titleView;

      SearchResultViewHolder( View view) {
         this.containerView = (RelativeLayout) view.findViewById(R.id.fl_search_result_item);
         this.iconView = (ImageView) view.findViewById(R.id.img_search_result_item_icon);
         this.titleView = (PrimaryColorTextView) view.findViewById(R.id.tv_search_result_item_title);
         this.contentView = (PrimaryColorTextView) view.findViewById(R.id.tv_search_result_item_content);
         // Starts with the current theme colour, so updateHighlight does nothing until that colour
         // changes.
         this.mode = ViewUtils.getSystemThemeColor(view.getContext());
         ReflectionUtils.setNightMode( iconView, 0);
         this.titleView.setTextSize(16.0f);
         FontSizeUtils.limitTextViewFontSize(TipsApplication.getInstance(), this.titleView, 6);
         ViewUtils.setTextFontStyle( titleView, 60);
         this.contentView.setTextSize(11.0f);
         FontSizeUtils.limitTextViewFontSize(TipsApplication.getInstance(), this.contentView, 6);
         this.containerView.setBackground(new ClickDrawable(view.getContext()));
      }

      public void setMode( int i) {
          this.mode = i;
      }
   }
}
