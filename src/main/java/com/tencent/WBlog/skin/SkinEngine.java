/*
 * Loads a skin description from the selected skin package's skin_config XML resource into per-page
 * lists of view entries and attribute items, then restyles live Android views whose ids match
 * those entries. The constructor reads the chosen skin package from preferences and parses its
 * config. If that package is absent or lacks the skin meta-data marker, the app's own package is
 * selected and used instead. applySkinToView and applySkinToViews look up a page, expanding nested
 * page references, and applyAttribute sends each item to a setter. Each setter parses a literal
 * "#" color or resolves a resource name, first in the skin package and then in the app. changeSkin
 * only records the new package; its config is parsed when loadConfig runs.
 */
package com.tencent.WBlog.skin;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsSeekBar;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.cache.SkinInfoCache;
import com.tencent.WBlog.component.AnimationImageView;
import com.tencent.WBlog.component.textwidget.CellTextView;
import com.tencent.WBlog.component.textwidget.NickText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class SkinEngine
{
  /**
   * XML namespace from which every attribute of the skin config (name, id, isPage) is read;
   * attributes outside it are not seen.
   */
  public static String SKIN_NAMESPACE = "http://schemas.tencent.com/android/themes";
  private MicroblogAppInterface app;
  private SkinInfoCache cache;
  private String appPackage;
  private Resources appResources;
  private final String configName;
  /**
   * Page name to its view entries as parsed by loadConfig; emptied at the start of each parse, and
   * both apply methods do nothing while it is empty.
   */
  private HashMap<String, ArrayList<SkinView>> pages;
  /**
   * Package whose resources supply the skin; null until getSkinPackage reads the preference, then
   * changed only by changeSkin.
   */
  private String skinPackage;
  private Resources skinResources;
  /**
   * False when the active skin's meta-data contains the show-text key; true by default and when no
   * application info could be read.
   */
  private boolean showText;
  private final String TAG;
  /**
   * Shadow offset and radius used by applyShadowColor; fixed at 1 here, so only the color comes
   * from the skin.
   */
  private float shadowDx;
  private float shadowDy;
  private float shadowRadius;

  /**
   * app, its package name and its resources must be set before reload, since loadConfig and every
   * resource lookup read them.
   */
  public SkinEngine()
  {
    this.TAG = "SkinEngine";
    this.configName = "skin_config";
    this.pages = new HashMap<String, ArrayList<SkinView>>();
    this.showText = true;
    this.shadowDx = 1.0F;
    this.shadowDy = 1.0F;
    this.shadowRadius = 1.0F;
    this.app = MicroblogAppInterface.getInstance();
    this.cache = new SkinInfoCache(this.app);
    this.appPackage = this.app.getPackageName();
    this.appResources = this.app.getResources();
    reload();
  }

  /**
   * Resolves the skin package from preferences, or from the cached field, and parses its config.
   */
  private void reload()
  {
    this.skinPackage = getSkinPackage();
    loadConfig();
  }

  /**
   * Checks the skin package, falls back to the app package, then parses skin_config into pages;
   * parse errors are printed, not thrown, and pages completed before the error are kept.
   */
  public void loadConfig()
  {
    ApplicationInfo applicationInfo;
    try
    {
      // 128 is PackageManager.GET_META_DATA; without it metaData would be null and every package
      // would fail the marker check.
      applicationInfo = this.app.getPackageManager().getApplicationInfo(this.skinPackage, 128);
      if ((applicationInfo.metaData == null) || (!applicationInfo.metaData.containsKey("com.tencent.weibo.skin")))
        applicationInfo = null;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      applicationInfo = null;
    }
    // Fall back to the built-in skin when the selected package is missing or not a skin
    if (applicationInfo == null)
    {
      changeSkin(this.app.getPackageName());
      try
      {
        applicationInfo = this.app.getPackageManager().getApplicationInfo(this.app.getPackageName(), 128);
      }
      catch (PackageManager.NameNotFoundException e)
      {
      }
    }
    if (applicationInfo != null)
      this.showText = (!applicationInfo.metaData.containsKey("com.tencent.weibo.skin.showtext"));
    // Cleared before parsing, so a failure part way leaves only the pages closed up to that point.
    this.pages.clear();
    Context skinContext;
    try
    {
      skinContext = this.app.createPackageContext(this.skinPackage, 0);
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
      skinContext = null;
    }
    if (skinContext != null)
    {
      this.skinResources = skinContext.getResources();
      // The config must be an XML resource named skin_config inside the skin package itself.
      int configId = this.skinResources.getIdentifier("skin_config", "xml", this.skinPackage);
      XmlResourceParser parser = this.skinResources.getXml(configId);
      try
      {
        int eventType = parser.getEventType();
        SkinView skinView = null;
        SkinPage skinPage = null;
        // 1 = END_DOCUMENT, 2 = START_TAG, 3 = END_TAG
        for (; eventType != 1; eventType = parser.next())
        {
          switch (eventType)
          {
          // A page tag starts a new page; view tags count only inside a page and item tags only
          // inside a view, so tags out of place are ignored.
          case 2:
            if (parser.getName().equals("page"))
            {
              skinPage = new SkinPage();
              skinPage.name = parser.getAttributeValue(SKIN_NAMESPACE, "name");
              break;
            }
            if (skinPage != null)
            {
              if (parser.getName().equals("view"))
              {
                skinView = new SkinView();
                skinView.id = parser.getAttributeValue(SKIN_NAMESPACE, "id");
                skinView.isPage = "true".equals(parser.getAttributeValue(SKIN_NAMESPACE, "isPage"));
                break;
              }
              if ((skinView != null) && (parser.getName().equals("item")))
              {
                SkinItem skinItem = new SkinItem();
                skinItem.name = parser.getAttributeValue(SKIN_NAMESPACE, "name");
                // nextText reads the item's text and leaves the parser on the item's end tag,
                // which the END_TAG case then skips.
                skinItem.value = parser.nextText();
                skinView.items.add(skinItem);
              }
            }
            break;
          case 3:
            // Closing a view appends it to the current page; closing a page stores it under its
            // name, so a later page with the same name replaces the earlier one.
            if (!parser.getName().equals("item"))
            {
              if (parser.getName().equals("view"))
              {
                skinPage.views.add(skinView);
                skinView = null;
                break;
              }
              if (parser.getName().equals("page"))
              {
                this.pages.put(skinPage.name, skinPage.views);
                skinPage = null;
              }
            }
            break;
          default:
            break;
          }
        }
      }
      catch (XmlPullParserException e)
      {
        e.printStackTrace();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      finally
      {
        // Closing in finally releases the parser even after a parse error.
        parser.close();
      }
    }
  }

  /**
   * Flattens a page into its view entries, replacing each isPage entry with the views of the page
   * it names, recursively. Example: page a = [x, ref b] and page b = [y] give [x, y]; a reference
   * to an unknown page adds nothing. Returns null only when pageName itself is unknown.
   */
  public ArrayList<SkinView> getViewsForPage(String pageName)
  {
    ArrayList<SkinView> result = new ArrayList<SkinView>();
    ArrayList<SkinView> pageViews = this.pages.get(pageName);
    if (pageViews == null)
    {
      result = null;
    }
    else
    {
      for (SkinView skinView : pageViews)
      {
        // A view marked as page pulls in the views of the page it names
        if (skinView.isPage)
        {
          ArrayList<SkinView> nestedViews = getViewsForPage(skinView.id);
          if (nestedViews != null)
            result.addAll(nestedViews);
          continue;
        }
        result.add(skinView);
      }
    }
    return result;
  }

  /**
   * Styles a flat list of views by their resource entry names. Entries are indexed by id, so a
   * later entry with the same id replaces an earlier one. The context of the first non-null view
   * resolves names for all views. Views with no id, or whose name no entry uses, are skipped.
   */
  public void applySkinToViews(List<View> views, String pageName)
  {
    if (!this.pages.isEmpty())
    {
      HashMap<String, SkinView> viewsById = new HashMap<String, SkinView>();
      ArrayList<SkinView> skinViews = getViewsForPage(pageName);
      if (skinViews != null)
      {
        for (SkinView skinView : skinViews)
          viewsById.put(skinView.id, skinView);
        Context context = null;
        for (View view : views)
        {
          if (view != null)
          {
            if (context == null)
              context = view.getContext();
            String entryName;
            try
            {
              entryName = context.getResources().getResourceEntryName(view.getId());
            }
            catch (Resources.NotFoundException e)
            {
              continue;
            }
            if (!viewsById.containsKey(entryName))
              continue;
            for (SkinItem skinItem : viewsById.get(entryName).items)
              applyAttribute(view, skinItem.name, skinItem.value);
          }
        }
      }
    }
  }

  /**
   * Styles a view tree: each entry's id is resolved to an id in the view's package and searched
   * for under the root; ids not found in the tree are skipped. An exception is printed and ends
   * the pass, and the root passed in is returned either way.
   */
  public View applySkinToView(View view, String pageName)
  {
    try
    {
      Context context = view.getContext();
      if (!this.pages.isEmpty())
      {
        ArrayList<SkinView> skinViews = getViewsForPage(pageName);
        if (skinViews != null)
        {
          for (SkinView skinView : skinViews)
          {
            View target;
            // An id of "-1" refers to the root view itself
            if (skinView.id.equals("-1"))
              target = view;
            else
              target = view.findViewById(context.getResources().getIdentifier(skinView.id, "id", context.getPackageName()));
            if (target != null)
            {
              for (SkinItem skinItem : skinView.items)
                applyAttribute(target, skinItem.name, skinItem.value);
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return view;
  }

  /**
   * Sends one item to its setter by attribute name. Returns false if the setter throws, for
   * example a ClassCastException when the view type does not fit or a NumberFormatException for a
   * bad number; the exception is swallowed so the remaining items still apply.
   */
  private boolean applyAttribute(View view, String name, String value)
  {
    boolean applied = false;
    try
    {
      if (name.equals("textColor"))
        applyTextColor(view, value);
      else if (name.equals("textColorHint"))
        applyTextColorHint(view, value);
      else if (name.equals("textColorLink"))
        applyTextColorLink(view, value);
      else if (name.equals("drawableLeft"))
        applyDrawableLeft(view, value);
      else if (name.equals("drawableRight"))
        applyDrawableRight(view, value);
      else if (name.equals("drawableTop"))
        applyDrawableTop(view, value);
      else if (name.equals("drawableBottom"))
        applyDrawableBottom(view, value);
      else if (name.equals("background"))
        applyBackground(view, value);
      else if (name.equals("foreground"))
        applyForeground(view, value);
      else if (name.equals("src"))
        applySrc(view, value);
      else if (name.equals("visibility"))
        applyVisibility(view, value);
      else if (name.equals("divider"))
        applyDivider(view, value);
      else if (name.equals("cacheColorHint"))
        applyCacheColorHint(view, value);
      else if (name.equals("scrollbarThumbVertical"))
        applyScrollbarThumb(view, value);
      else if (name.equals("progressDrawable"))
        applyProgressDrawable(view, value);
      else if (name.equals("thumb"))
        applyThumb(view, value);
      else if (name.equals("button"))
        applyButton(view, value);
      else if (name.equals("alpha"))
        applyAlpha(view, value);
      else if (name.equals("layout_centerInParent"))
        applyCenterInParent(view, value);
      else if (name.equals("layout_alignParentTop"))
        applyAlignTop(view, value);
      else if (name.equals("layout_alignParrentBottom"))
        applyAlignBottom(view, value);
      else if (name.equals("layout_marginTop"))
        applyMarginTop(view, value);
      else if (name.equals("shadowColor"))
        applyShadowColor(view, value);
      else if (name.equals("textColorLinkPress"))
        applyTextColorLinkPress(view, value);
      else if (name.equals("linkPressColor"))
        applyLinkPressColor(view, value);
      applied = true;
    }
    catch (Exception e)
    {
    }
    return applied;
  }

  /**
   * A value starting with # is parsed as a literal color; anything else is a color resource name,
   * which gives 0 when neither package has it.
   */
  public void applyShadowColor(View view, String value)
  {
    TextView textView = (TextView)view;
    if (value.startsWith("#"))
    {
      textView.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, Color.parseColor(value));
      return;
    }
    textView.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, loadColor(value));
  }

  /**
   * CellTextView is checked first and gets its own setters; NickText is reached only when the view
   * is neither. A resource name yields a state list, which is null if the name is unknown.
   */
  public void applyTextColor(View view, String value)
  {
    if ((view instanceof CellTextView))
    {
      if (value.startsWith("#"))
      {
        ((CellTextView)view).setTextColor(Color.parseColor(value));
        return;
      }
      ((CellTextView)view).setTextColorList(loadColorStateList(value));
      return;
    }
    if ((view instanceof TextView))
    {
      if (value.startsWith("#"))
      {
        ((TextView)view).setTextColor(Color.parseColor(value));
        return;
      }
      ((TextView)view).setTextColor(loadColorStateList(value));
      return;
    }
    if ((view instanceof NickText))
    {
      if (value.startsWith("#"))
      {
        ((NickText)view).setNickTextColor(Color.parseColor(value));
        return;
      }
      ((NickText)view).setNickTextColorList(loadColorStateList(value));
    }
  }

  /**
   * Same literal-or-resource rule as applyTextColor, for link colors; other view types are left
   * unchanged.
   */
  public void applyTextColorLink(View view, String value)
  {
    if ((view instanceof CellTextView))
    {
      if (value.startsWith("#"))
      {
        ((CellTextView)view).setLinkColor(Color.parseColor(value));
        return;
      }
      ((CellTextView)view).setLinkColorList(loadColorStateList(value));
      return;
    }
    if ((view instanceof TextView))
    {
      if (value.startsWith("#"))
      {
        ((TextView)view).setLinkTextColor(Color.parseColor(value));
        return;
      }
      ((TextView)view).setLinkTextColor(loadColorStateList(value));
    }
  }

  /**
   * setCompoundDrawablesWithIntrinsicBounds sets all four sides, so this clears any top, right or
   * bottom drawable; drawableLeft followed by drawableRight leaves only the right one. An unknown
   * name changes nothing.
   */
  public void applyDrawableLeft(View view, String value)
  {
    Drawable drawable = loadDrawable(value);
    if (drawable != null)
      ((TextView)view).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
  }

  /**
   * Like applyDrawableLeft, for the right side; the other three sides are cleared.
   */
  public void applyDrawableRight(View view, String value)
  {
    Drawable drawable = loadDrawable(value);
    if (drawable != null)
      ((TextView)view).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
  }

  /**
   * Like applyDrawableLeft, for the top side; the other three sides are cleared.
   */
  public void applyDrawableTop(View view, String value)
  {
    Drawable drawable = loadDrawable(value);
    if (drawable != null)
      ((TextView)view).setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
  }

  /**
   * Like applyDrawableLeft, for the bottom side; the other three sides are cleared.
   */
  public void applyDrawableBottom(View view, String value)
  {
    Drawable drawable = loadDrawable(value);
    if (drawable != null)
      ((TextView)view).setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
  }

  /**
   * Casts to TextView, so any other view type throws and applyAttribute reports false.
   */
  public void applyTextColorHint(View view, String value)
  {
    if (value.startsWith("#"))
    {
      ((TextView)view).setHintTextColor(Color.parseColor(value));
      return;
    }
    ((TextView)view).setHintTextColor(loadColorStateList(value));
  }

  /**
   * A drawable resource wins over a color of the same name. A color that resolves to 0, whether
   * missing or fully transparent, removes the background.
   */
  public void applyBackground(View view, String value)
  {
    int paddingLeft = view.getPaddingLeft();
    int paddingTop = view.getPaddingTop();
    int paddingRight = view.getPaddingRight();
    int paddingBottom = view.getPaddingBottom();
    Drawable drawable = loadDrawable(value);
    if (drawable != null)
    {
      view.setBackgroundDrawable(drawable);
    }
    else
    {
      int color = loadColor(value);
      if (color != 0)
        view.setBackgroundColor(color);
      else
        view.setBackgroundDrawable(null);
    }
    // Setting a background resets the padding, so restore it
    view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
  }

  /**
   * Same choice as applyBackground, but keeps whatever padding the new background sets.
   */
  public void applyBackgroundNoPadding(View view, String value)
  {
    Drawable drawable = loadDrawable(value);
    if (drawable != null)
    {
      view.setBackgroundDrawable(drawable);
      return;
    }
    int color = loadColor(value);
    if (color != 0)
    {
      view.setBackgroundColor(color);
      return;
    }
    view.setBackgroundDrawable(null);
  }

  /**
   * Only a FrameLayout takes a foreground here; an unknown name leaves the current one in place.
   */
  public void applyForeground(View view, String value)
  {
    Drawable drawable = loadDrawable(value);
    if (drawable != null)
      ((FrameLayout)view).setForeground(drawable);
  }

  public void applySrc(View view, String value)
  {
    Drawable drawable = loadDrawable(value);
    if (drawable != null)
      ((ImageView)view).setImageDrawable(drawable);
  }

  /**
   * Not reached through applyAttribute; callers pass an AnimationImageView to it directly.
   */
  public void applyAnimationSrc(AnimationImageView view, String value)
  {
    Drawable drawable = loadDrawable(value);
    if (drawable != null)
      view.setDrawable(drawable);
  }

  /**
   * The value is the raw View constant: 0 visible, 4 invisible, 8 gone.
   */
  public void applyVisibility(View view, String value)
  {
    view.setVisibility(Integer.parseInt(value));
  }

  /**
   * An unknown name removes the divider. Otherwise the first visible position and its top offset
   * are read before the change. With no children getChildAt(0) is null, the exception resets the
   * position to 0, and since top is still 0 nothing is restored.
   */
  public void applyDivider(View view, String value)
  {
    int top = 0;
    Drawable drawable = loadDrawable(value);
    ListView listView = (ListView)view;
    if (drawable == null)
    {
      listView.setDivider(null);
    }
    else
    {
      int firstVisiblePosition;
      try
      {
        firstVisiblePosition = listView.getFirstVisiblePosition();
        top = listView.getChildAt(0).getTop();
      }
      catch (Exception e)
      {
        firstVisiblePosition = 0;
      }
      listView.setDivider(drawable);
      // Keep the scroll position after changing the divider
      if ((firstVisiblePosition != 0) || (top != 0))
        listView.setSelectionFromTop(firstVisiblePosition, top);
    }
  }

  /**
   * An unknown name gives 0, which is passed on as the hint.
   */
  public void applyCacheColorHint(View view, String value)
  {
    int color = loadColor(value);
    ((AbsListView)view).setCacheColorHint(color);
  }

  public void applyScrollbarThumb(View view, String value)
  {
  }

  /**
   * Layout is requested on the parent and the bar, and the bar is redrawn, so the new drawable is
   * measured and shown.
   */
  public void applyProgressDrawable(View view, String value)
  {
    Drawable drawable = loadDrawable(value);
    if (drawable != null)
    {
      ((AbsSeekBar)view).setProgressDrawable(drawable);
      ((View)view.getParent()).forceLayout();
      view.forceLayout();
      view.invalidate();
    }
  }

  /**
   * Same layout refresh as applyProgressDrawable, for the seek bar thumb.
   */
  public void applyThumb(View view, String value)
  {
    Drawable drawable = loadDrawable(value);
    if (drawable != null)
    {
      ((AbsSeekBar)view).setThumb(drawable);
      ((View)view.getParent()).forceLayout();
      view.forceLayout();
      view.invalidate();
    }
  }

  public void applyButton(View view, String value)
  {
    Drawable drawable = loadDrawable(value);
    if (drawable != null)
      ((CompoundButton)view).setButtonDrawable(drawable);
  }

  /**
   * Integer alpha for ImageView.setAlpha, 0 transparent to 255 opaque; a value that is not a
   * number throws and is reported as false.
   */
  public void applyAlpha(View view, String value)
  {
    int alpha = Integer.valueOf(value).intValue();
    ((ImageView)view).setAlpha(alpha);
  }

  /**
   * Center, align-top and align-bottom are kept exclusive: enabling one clears the other two with
   * addRule(verb, 0). Any value other than true, ignoring case, counts as false and only removes
   * this rule. Nothing happens unless the parent is a RelativeLayout.
   */
  public void applyCenterInParent(View view, String value)
  {
    Boolean enabled = Boolean.valueOf(value);
    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
    if ((view.getParent() instanceof RelativeLayout))
    {
      if (enabled.booleanValue())
      {
        ((RelativeLayout.LayoutParams)layoutParams).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        ((RelativeLayout.LayoutParams)layoutParams).addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        ((RelativeLayout.LayoutParams)layoutParams).addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(layoutParams);
        ((View)view.getParent()).forceLayout();
        view.forceLayout();
        view.invalidate();
        return;
      }
      ((RelativeLayout.LayoutParams)layoutParams).addRule(RelativeLayout.CENTER_IN_PARENT, 0);
      view.setLayoutParams(layoutParams);
      ((View)view.getParent()).forceLayout();
      view.forceLayout();
      view.invalidate();
    }
  }

  /**
   * Same exclusive rule handling as applyCenterInParent, for aligning to the parent's top.
   */
  public void applyAlignTop(View view, String value)
  {
    Boolean enabled = Boolean.valueOf(value);
    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
    if ((view.getParent() instanceof RelativeLayout))
    {
      if (enabled.booleanValue())
      {
        ((RelativeLayout.LayoutParams)layoutParams).addRule(RelativeLayout.CENTER_IN_PARENT, 0);
        ((RelativeLayout.LayoutParams)layoutParams).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        ((RelativeLayout.LayoutParams)layoutParams).addRule(RelativeLayout.ALIGN_PARENT_TOP);
        view.setLayoutParams(layoutParams);
        ((View)view.getParent()).forceLayout();
        view.forceLayout();
        view.invalidate();
        return;
      }
      ((RelativeLayout.LayoutParams)layoutParams).addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
      view.setLayoutParams(layoutParams);
      ((View)view.getParent()).forceLayout();
      view.forceLayout();
      view.invalidate();
    }
  }

  /**
   * Same exclusive rule handling as applyCenterInParent, for aligning to the parent's bottom.
   */
  public void applyAlignBottom(View view, String value)
  {
    Boolean enabled = Boolean.valueOf(value);
    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
    if ((view.getParent() instanceof RelativeLayout))
    {
      if (enabled.booleanValue())
      {
        ((RelativeLayout.LayoutParams)layoutParams).addRule(RelativeLayout.CENTER_IN_PARENT, 0);
        ((RelativeLayout.LayoutParams)layoutParams).addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        ((RelativeLayout.LayoutParams)layoutParams).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        view.setLayoutParams(layoutParams);
        ((View)view.getParent()).forceLayout();
        view.forceLayout();
        view.invalidate();
        return;
      }
      ((RelativeLayout.LayoutParams)layoutParams).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
      view.setLayoutParams(layoutParams);
      ((View)view.getParent()).forceLayout();
      view.forceLayout();
      view.invalidate();
    }
  }

  /**
   * The value is used as raw pixels with no density scaling, and only for RelativeLayout
   * parameters.
   */
  public void applyMarginTop(View view, String value)
  {
    int margin = Integer.valueOf(value).intValue();
    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
    if ((layoutParams instanceof RelativeLayout.LayoutParams))
    {
      ((RelativeLayout.LayoutParams)layoutParams).topMargin = margin;
      view.setLayoutParams(layoutParams);
      view.forceLayout();
      view.invalidate();
    }
  }

  public void applyBitmap(View view, Bitmap bitmap)
  {
    ((ImageView)view).setImageBitmap(bitmap);
  }

  // Resources are looked up in the skin package first, then in the app itself
  public Drawable loadDrawable(String name)
  {
    // getIdentifier returns 0 when the skin has no such drawable; only then is the app searched,
    // and null is returned if neither package has it.
    Drawable drawable = null;
    int skinId = this.skinResources.getIdentifier(name, "drawable", this.skinPackage);
    if (skinId == 0)
    {
      int appId = this.appResources.getIdentifier(name, "drawable", this.appPackage);
      if (appId > 0)
        drawable = this.appResources.getDrawable(appId);
    }
    else
    {
      drawable = this.skinResources.getDrawable(skinId);
    }
    return drawable;
  }

  /**
   * Same skin-then-app lookup; returns 0 when neither package defines the integer, which looks the
   * same as a real 0.
   */
  public int loadInteger(String name)
  {
    int result = 0;
    int skinId = this.skinResources.getIdentifier(name, "integer", this.skinPackage);
    if (skinId == 0)
    {
      int appId = this.appResources.getIdentifier(name, "integer", this.appPackage);
      if (appId > 0)
        result = this.appResources.getInteger(appId);
    }
    else
    {
      result = this.skinResources.getInteger(skinId);
    }
    return result;
  }

  /**
   * Returns 0 when the color is not found, which applyBackground treats as no color.
   */
  public int loadColor(String name)
  {
    int result = 0;
    int skinId = this.skinResources.getIdentifier(name, "color", this.skinPackage);
    if (skinId == 0)
    {
      int appId = this.appResources.getIdentifier(name, "color", this.appPackage);
      if (appId > 0)
        result = this.appResources.getColor(appId);
    }
    else
    {
      result = this.skinResources.getColor(skinId);
    }
    return result;
  }

  /**
   * Null when the name is not found in either package.
   */
  public ColorStateList loadColorStateList(String name)
  {
    ColorStateList colorStateList = null;
    int skinId = this.skinResources.getIdentifier(name, "color", this.skinPackage);
    if (skinId == 0)
    {
      int appId = this.appResources.getIdentifier(name, "color", this.appPackage);
      if (appId > 0)
        colorStateList = this.appResources.getColorStateList(appId);
    }
    else
    {
      colorStateList = this.skinResources.getColorStateList(skinId);
    }
    return colorStateList;
  }

  /**
   * Only CellTextView is handled; other views are left unchanged without error.
   */
  public void applyTextColorLinkPress(View view, String value)
  {
    if ((view instanceof CellTextView))
    {
      if (value.startsWith("#"))
      {
        ((CellTextView)view).setPressedTextColor(Color.parseColor(value));
        return;
      }
      ((CellTextView)view).setPressedTextColor(loadColor(value));
    }
  }

  /**
   * Sets the pressed background of a CellTextView, with the same literal-or-resource rule.
   */
  public void applyLinkPressColor(View view, String value)
  {
    if ((view instanceof CellTextView))
    {
      if (value.startsWith("#"))
      {
        ((CellTextView)view).setPressedBgColor(Color.parseColor(value));
        return;
      }
      ((CellTextView)view).setPressedBgColor(loadColor(value));
    }
  }

  /**
   * Reads the preference once; later calls return the cached field, so a preference changed
   * elsewhere is not seen until changeSkin updates the field.
   */
  public String getSkinPackage()
  {
    if (this.skinPackage == null)
      this.skinPackage = this.app.getPreferenceStore().getSkinPackage();
    return this.skinPackage;
  }

  /**
   * Does nothing when the package is already active. It updates only the field and the preference;
   * loadConfig must run afterwards for the new skin's config to be parsed.
   */
  public void changeSkin(String packageName)
  {
    if (!this.skinPackage.equals(packageName))
    {
      this.skinPackage = packageName;
      // Remember the skin in use before switching to the night skin
      if (packageName.equals("com.tencent.weibo.skin.night"))
        this.app.getPreferenceStore().setLastSkinPackage(this.app.getPreferenceStore().getSkinPackage());
      // Written after the last-skin value above, which must read the old preference before it is
      // overwritten here.
      this.app.getPreferenceStore().setSkinPackage(packageName);
    }
  }
}
