/*
 * Shows one shop's details screen: header info, a product catalogue split into wash types and
 * their categories, a cart counter and two popups. onCreate takes the shop either as a serialized
 * object (from 0), going straight to loadShopDetails, or as an id (from 1 or 2), first fetching it
 * with loadShopInfo. Several fields are package-private, and ShoesCategoryClickListener, for one,
 * reads and writes categoryLayoutChecked, categoryPopup and washCategoryText directly.
 * productTypes must be set before showCategoryPopup or showCategoryTabs run, and the static
 * shopInfo and categories are shared by every instance.
 */
package com.ralvotec.android.mainframe.view.main.thirdpage;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvotec.android.LFHApplication;
import com.ralvotec.android.R;
import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.https.RequestParams;
import com.ralvotec.android.mainframe.dto.OrdersProductDTO;
import com.ralvotec.android.mainframe.dto.SampleShopInfoDTO;
import com.ralvotec.android.mainframe.dto.ShopOrderProductDTO;
import com.ralvotec.android.mainframe.dto.ShopProductCategoryDTO;
import com.ralvotec.android.mainframe.dto.ShopProductDTO;
import com.ralvotec.android.mainframe.dto.ShopProductSpecDTO;
import com.ralvotec.android.mainframe.dto.ShopProductTypeDTO;
import com.ralvotec.android.mainframe.util.DimensionUtils;
import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.android.mainframe.view.main.fourthpage.ShopDetailsEstimateListActivity;
import com.ralvotec.android.mainframe.view.main.fourthpage.ShoppingCartActivity;
import com.ralvotec.android.mainframe.view.main.secondpage.BaiduMapMechantActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ralvotec.android.viewpager.smartTabLayout.SmartTabLayout;
import com.ralvotec.android.viewpager.viewpager.v4.FragmentPagerItem;
import com.ralvotec.android.viewpager.viewpager.v4.FragmentPagerItemAdapter;
import com.ralvotec.android.viewpager.viewpager.v4.FragmentPagerItems;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 商户详情界面
 */
public class ShopDetailsInfoActivityStage_3 extends FragmentActivity {

    private ImageView shopIconImage;

    private SmartTabLayout tabLayout;

    /**
     * Static, so it outlives this activity and is shared by every instance; set in onCreate for
     * from 0 and read by initShopViews, the address screen intent and the phone button.
     */
    public static SampleShopInfoDTO shopInfo;

    /**
     * Created lazily by initShopViews or loadShopInfo and shared by every request; addFavorite and
     * loadProducts call isShowing on it without a null check, so one of those must run first.
     */
    Dialog loadingDialog;

    /**
     * Refilled from the application's cart list on each refreshCheckedSpecs call.
     */
    private List<ShopOrderProductDTO> orderProducts;

    private DisplayImageOptions displayOptions;

    /**
     * Wash types, each holding categories, each holding products with specs. onResume and the wash
     * button skip their work while it is null; showCategoryPopup and showCategoryTabs iterate it
     * directly and need it set.
     */
    List<ShopProductTypeDTO> productTypes;

    /**
     * Categories of the type currently shown; replaced by each showCategoryTabs call just before
     * the pager gets a new adapter with one page per entry.
     */
    public static List<ShopProductCategoryDTO> categories;

    private TextView shopNameText;

    private RatingBar starRatingBar;

    private TextView leaveMsgText;

    private TextView businessTimeText;

    private ViewPager productPager;

    /**
     * Rebuilt by each showCategoryPopup call; the wash button shows whichever instance was built
     * last.
     */
    PopupWindow categoryPopup;

    private LinearLayout washLayout;

    /** 更多菜单 */
    PopupWindow morePopup;

    /**
     * Marks which category row in the popup is highlighted; showCategoryPopup sets the current row
     * to true, and a row listener clears the old true entry before marking its own row.
     */
    Map<LinearLayout, Boolean> categoryLayoutChecked = new HashMap<LinearLayout, Boolean>();

    /**
     * Minus one means no id; for from 1 or 2 that value stops onCreate before any request is made.
     */
    private long shopId;

    boolean pendingFlag;

    /**
     * Found in the More popup's content view, not in the activity layout.
     */
    ImageView collectIcon;

    private TextView cartCountText;

    private ImageView arrowDownImage;

    /**
     * Zero-based: 0 clothes, 1 shoes, 2 leather, 3 luxury, 4 others. showCategoryTabs adds 1 to
     * match the server's type ids.
     */
    int categoryIndex = 0;

    TextView washCategoryText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_details_info_activity_stage_3);
        // Image options for the shop icon: the def drawable while loading, for an empty URL and on
        // failure; memory and disk caching; exact scaling; RGB_565 at two bytes per pixel; and
        // corners rounded with a 20 px radius.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.def)
            .showImageForEmptyUri(R.drawable.def)
            .showImageOnFail(R.drawable.def)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .considerExifParams(true)
            .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(20))
            .build();
        Intent intent = getIntent();
        String cat = null;
        // A missing from extra gives -1 and falls to default, which returns with the layout set
        // but nothing loaded.
        switch (intent.getIntExtra("from", -1)) {
        /** 商户对象 */
        case 0:
            shopInfo = (SampleShopInfoDTO) intent.getSerializableExtra("shopDTO");
            // The optional type picks the starting wash type; with none it defaults to "1", which
            // parseCategoryIndex turns into index 0.
            cat = intent.getStringExtra("type");
            if (cat == null) {
                cat = "" + 1;
            }
            categoryIndex = parseCategoryIndex(cat);
            // A from 0 intent without shopDTO returns before shopId or any view is set up.
            if (shopInfo != null) {
                shopId = shopInfo.getShopId();
                loadShopDetails();
            } else {
                return;
            }
            break;
        case 1:
        case 2:
            // Cases 1 and 2 share this path: only the id arrives, so the shop is fetched and the
            // views wait for that response.
            shopId = intent.getLongExtra("shopID", -1);
            if (shopId != -1) {
                loadShopInfo();
            } else {
                return;
            }
            break;
        default:
            return;
        }
    }

    /**
     * Maps type "1".."5" to index 0..4. For example, "3" gives 2. Other numbers pass through
     * unchanged ("7" gives 7), and non-numeric text gives 0.
     */
    private int parseCategoryIndex(String cat) {
        int index = 0;
        try {
            // Parsed before the switch, so a NumberFormatException skips the mapping and index
            // stays 0.
            index = Integer.parseInt(cat);
            switch (index) {
            case 1:
                index = 0;
                break;
            case 2:
                index = 1;
                break;
            case 3:
                index = 2;
                break;
            case 4:
                index = 3;
                break;
            case 5:
                index = 4;
                break;
            default:
                break;
            }
        } catch (NumberFormatException e) {
        }
        return index;
    }

    @Override
    protected void onResume() {
        super.onResume();
        /** 重置所有规格的选则状态 */
        if (productTypes != null) {
            // Clears every spec's checked flag first, then refreshCheckedSpecs re-checks those in
            // the cart; done the other way round, the reset would wipe the cart's checks.
            for (ShopProductTypeDTO type : productTypes) {
                List<ShopProductCategoryDTO> cats = type.getCategories();
                for (ShopProductCategoryDTO cat : cats) {
                    List<ShopProductDTO> products = cat.getProducts();
                    for (ShopProductDTO product : products) {
                        List<ShopProductSpecDTO> specifies = product.getSpecifies();
                        for (ShopProductSpecDTO spec : specifies) {
                            if (spec.isChecked()) {
                                spec.setChecked(false);
                            }
                        }
                    }
                }
            }
            /** 刷新 */
            refreshCheckedSpecs();
            if (cartCountText != null) {
                // Same label text that initShopViews sets, recomputed from the application's cart
                // in case it changed while another screen was open.
                cartCountText.setText("购物车(" + Utils.getTotalMoneCounts(((LFHApplication) ShopDetailsInfoActivityStage_3.this.getApplication()).getShopOrderProducts()) + ")");
            }
            if (productPager != null) {
                // Rebuilds the pager and tabs for categoryIndex, the type last chosen before
                // leaving the screen.
                showCategoryTabs(categoryIndex);
            }
        }
    }

    /**
     * 根据购物车的数据加勾.
     */
    final void refreshCheckedSpecs() {
        orderProducts = ((LFHApplication) this.getApplication()).getShopOrderProducts();
        Map<ShopProductDTO, ShopProductSpecDTO> products = new HashMap<ShopProductDTO, ShopProductSpecDTO>();
        // Only cart entries whose shop id string equals this shopId count; shopId 42 matches "42".
        for (ShopOrderProductDTO order : orderProducts) {
            if (order.getShopId().equals(Long.toString(shopId))) {
                List<OrdersProductDTO> orders = order.getOrdersProductDTOs();
                for (OrdersProductDTO o : orders) {
                    ShopProductDTO product = o.getShopProductDTO();
                    List<ShopProductSpecDTO> specifies = product.getSpecifies();
                    // The first spec of each cart product is taken as its selected one, so each
                    // product contributes one spec id.
                    ShopProductSpecDTO checkedSpec = specifies.get(0);
                    products.put(product, checkedSpec);
                }
            }
        }
        if (productTypes != null) {
            // Every catalogue product whose id matches a cart product gets the spec with the
            // matching id checked; nothing is unchecked here, which is why onResume clears all
            // flags first.
            for (ShopProductTypeDTO type : productTypes) {
                List<ShopProductCategoryDTO> cats = type.getCategories();
                for (ShopProductCategoryDTO cat : cats) {
                    List<ShopProductDTO> productDTOs = cat.getProducts();
                    for (ShopProductDTO productDTO : productDTOs) {
                        Set<ShopProductDTO> keys = products.keySet();
                        for (ShopProductDTO key : keys) {
                            if (key.getId() == productDTO.getId()) {
                                List<ShopProductSpecDTO> specifies = productDTO.getSpecifies();
                                for (ShopProductSpecDTO spec : specifies) {
                                    if (products.get(key).getId() == spec.getId()) {
                                        spec.setChecked(true);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    final void loadShopDetails() {
        // Expects shopInfo and shopId to be set; initShopViews must come before loadProducts,
        // which calls isShowing on the loadingDialog that initShopViews creates.
        initShopViews();
        initMorePopup();
        checkFavorite();
        loadProducts();
    }

    /**
     * 初始化界面
     */
    private void initShopViews() {
        if (loadingDialog == null) {
            loadingDialog = Utils.createDialog(this);
        }
        washLayout = (LinearLayout) findViewById(R.id.shop_details_info_wash);
        washCategoryText = (TextView) findViewById(R.id.shop_details_info_wash_category);
        cartCountText = (TextView) findViewById(R.id.shop_details_info_pro_num);
        cartCountText.setText("购物车(" + Utils.getTotalMoneCounts(((LFHApplication) ShopDetailsInfoActivityStage_3.this.getApplication()).getShopOrderProducts()) + ")");

        arrowDownImage = (ImageView) findViewById(R.id.shop_details_info_pd_down);

        shopIconImage = (ImageView) findViewById(R.id.shop_details_shop_icon);
        // ImageLoader reports load events for the icon to ShopDetailsImageListener, built with
        // this activity.
        ImageLoader.getInstance().displayImage(shopInfo.getUrl(), shopIconImage, displayOptions, new ShopDetailsImageListener(this));
        shopNameText = (TextView) findViewById(R.id.shop_details_shop_name);
        shopNameText.setText(shopInfo.getName());
        starRatingBar = ((RatingBar) findViewById(R.id.shop_details_star_level));
        // TextUtils.isEmpty covers both null and "". A non-numeric star level shows zero stars.
        if (!TextUtils.isEmpty(shopInfo.getStarLevel()))
            try {
                starRatingBar.setRating(Float.parseFloat(shopInfo.getStarLevel()));
            } catch (NumberFormatException e) {
                starRatingBar.setRating(0f);
            }
        else
            starRatingBar.setRating(0f);
        leaveMsgText = (TextView) findViewById(R.id.shop_details_info_leave_msg_txt);
        leaveMsgText.setText(shopInfo.getCommonts());
        businessTimeText = (TextView) findViewById(R.id.shop_details_business_time);
        businessTimeText.setText(shopInfo.getBusinessTime());
        tabLayout = (SmartTabLayout) findViewById(R.id.ship_details_info_viewpagertab);
        // Each tab is inflated from shop_details_info_tab_textview with its title placed in
        // shop_details_info_tab_text.
        tabLayout.setCustomTabView(R.layout.shop_details_info_tab_textview, R.id.shop_details_info_tab_text);
        // The pager gets no adapter here; showCategoryTabs sets one once product types exist.
        productPager = (ViewPager) findViewById(R.id.shop_details_pro_viewpager);
    }

    /**
     * 初始化“更多”菜单
     */
    private void initMorePopup() {
        View content = LayoutInflater.from(ShopDetailsInfoActivityStage_3.this).inflate(R.layout.shop_details_popwindow_popbutton, null);
        // Focusable popup sized to its content.
        morePopup = new PopupWindow(content, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

        collectIcon = (ImageView) content.findViewById(R.id.shop_details_collect);
        LinearLayout homePage = (LinearLayout) content.findViewById(R.id.shop_detail_home_page);
        homePage.setOnClickListener(new ReturnHomeClickListener(this));
        LinearLayout collect = (LinearLayout) content.findViewById(R.id.shop_detail_collect);
        collect.setOnClickListener(new CollectShopClickListener(this));
        LinearLayout share = (LinearLayout) content.findViewById(R.id.shop_detail_share);
        share.setOnClickListener(new ShareShopClickListener(this));
        // setOutsideTouchable together with a non-null background lets a touch outside dismiss the
        // popup; ColorDrawable(0) is fully transparent, so no box shows.
        morePopup.setOutsideTouchable(true);
        ColorDrawable cd = new ColorDrawable(0);
        morePopup.setBackgroundDrawable(cd);
    }

    /**
     * Load shop information from server.
     */
    private void loadShopInfo() {
        RequestParams rp = new RequestParams();
        rp.put("shopId", shopId);
        if (loadingDialog == null) {
            loadingDialog = Utils.createDialog(this);
        }
        // Shows the spinner only if it is not already visible, so overlapping requests share one
        // dialog; HttpHelper and ShopInfoCallback both receive it.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        HttpHelper.post("https://api.shop-service.example/merchant/getShop", rp, this, loadingDialog, new ShopInfoCallback(this, this, loadingDialog));
    }

    /**
     * 订阅该商户
     */
    final void addFavorite() {
        RequestParams rp = new RequestParams();
        rp.put("shopId", shopId);
        // Relies on loadingDialog having been created earlier; CollectShopCallback handles the
        // response.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        HttpHelper.post("https://api.shop-service.example/favorite/add", rp, this, loadingDialog, new CollectShopCallback(this, this, loadingDialog));
    }

    private void checkFavorite() {
        RequestParams rp = new RequestParams();
        rp.put("shopId", shopId);
        // Passes null for the dialog, so this check runs without a spinner; UncollectShopCallback
        // receives the response.
        HttpHelper.post("https://api.shop-service.example/favorite/check", rp, ShopDetailsInfoActivityStage_3.this, null, new UncollectShopCallback(this, this, null));
    }

    /**
     * 选择洗衣品类
     */
    final void showCategoryPopup() {
        View content = LayoutInflater.from(ShopDetailsInfoActivityStage_3.this).inflate(R.layout.shop_details_popwindow_category, null);
        // 135 dp wide; onClick uses the same width to centre the popup under washLayout.
        int width = DimensionUtils.dipToPx(this, 135);
        categoryPopup = new PopupWindow(content, width, LayoutParams.WRAP_CONTENT, true);
        LinearLayout clothLayout = (LinearLayout) content.findViewById(R.id.shop_detail_clothes_wash);
        // Each row gets its own listener built with this activity and the row, which
        // ShoesCategoryClickListener, for example, compares against the keys of
        // categoryLayoutChecked.
        clothLayout.setOnClickListener(new CategoryTabClickListener(this, clothLayout));

        LinearLayout bookLayout = (LinearLayout) content.findViewById(R.id.shop_detail_shoes_wash);
        bookLayout.setOnClickListener(new ShoesCategoryClickListener(this, bookLayout));

        LinearLayout leatherwareLayout = (LinearLayout) content.findViewById(R.id.shop_detail_leatherware_wash);
        leatherwareLayout.setOnClickListener(new LeatherCareTabListener(this, leatherwareLayout));

        LinearLayout othersLayout = (LinearLayout) content.findViewById(R.id.shop_detail_luxury_wash);
        othersLayout.setOnClickListener(new LaundryTabListener(this, othersLayout));

        LinearLayout allLayout = (LinearLayout) content.findViewById(R.id.shop_detail_others);
        allLayout.setOnClickListener(new OtherTabListener(this, allLayout));

        // Highlights the current category. An index outside 0..4 highlights none and leaves the
        // label unchanged.
        switch (categoryIndex) {
        case 0:
            categoryLayoutChecked.put(clothLayout, true);
            clothLayout.setBackgroundColor(getResources().getColor(R.color.text666));
            washCategoryText.setText("洗衣");
            break;
        case 1:
            categoryLayoutChecked.put(bookLayout, true);
            bookLayout.setBackgroundColor(getResources().getColor(R.color.text666));
            washCategoryText.setText("洗鞋");
            break;
        case 2:
            categoryLayoutChecked.put(leatherwareLayout, true);
            leatherwareLayout.setBackgroundColor(getResources().getColor(R.color.text666));
            washCategoryText.setText("皮具护理");
            break;
        case 3:
            categoryLayoutChecked.put(othersLayout, true);
            othersLayout.setBackgroundColor(getResources().getColor(R.color.text666));
            washCategoryText.setText("奢侈品洗护");
            break;
        case 4:
            categoryLayoutChecked.put(allLayout, true);
            allLayout.setBackgroundColor(getResources().getColor(R.color.text666));
            washCategoryText.setText("其他");
            break;
        }

        // Shows the row for each type id 1 to 5 present in productTypes; rows for absent ids keep
        // the visibility their layout gives them.
        for (ShopProductTypeDTO type : productTypes) {
            int typeId = type.getId();
            switch (typeId) {
            case 1:
                clothLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                bookLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                leatherwareLayout.setVisibility(View.VISIBLE);
                break;
            case 4:
                othersLayout.setVisibility(View.VISIBLE);
                break;
            case 5:
                allLayout.setVisibility(View.VISIBLE);
            }
        }
        // As with the More popup, the transparent background lets outside touches close it.
        categoryPopup.setOutsideTouchable(true);
        ColorDrawable cd = new ColorDrawable(0);
        categoryPopup.setBackgroundDrawable(cd);
    }

    /**
     * 显示不同洗衣品类的商品分类.
     * 
     * @param position
     *            0表示洗衣，1表示洗鞋，2表示皮具护理，3表示奢侈品，4表示其他
     */
    void showCategoryTabs(int position) {
        // Looks up the type whose id is position + 1; position 2 finds id 3. Needs a non-empty
        // productTypes. If none matches, for example position 7, the first type is used, yet
        // categoryIndex still becomes 7, so the next popup highlights no row.
        ShopProductTypeDTO typeDTO = null;
        for (ShopProductTypeDTO type : productTypes) {
            if (type.getId() == position + 1) {
                typeDTO = type;
                break;
            }
        }
        if (typeDTO == null) {
            typeDTO = productTypes.get(0);
        }
        categories = typeDTO.getCategories();
        categoryIndex = position;

        // One CategoryDetailFragment page per category, titled with its name; the pages get no
        // arguments here, while the static categories holds the current list.
        FragmentPagerItems items = new FragmentPagerItems(ShopDetailsInfoActivityStage_3.this);
        for (ShopProductCategoryDTO cat : categories) {
            items.add(FragmentPagerItem.of(cat.getName(), CategoryDetailFragment.class));
        }
        FragmentPagerItemAdapter pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), items);
        // The new adapter replaces the old pages, and tabLayout.setViewPager has to follow so the
        // tabs are redrawn from the new adapter's titles.
        productPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(productPager);
    }

    private void loadProducts() {
        // Needs loadingDialog already created by initShopViews; ProductTypesCallback receives the
        // response.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        /** 请求服务器 */
        RequestParams rp = new RequestParams();
        rp.put("shopId", shopId);
        HttpHelper.post("https://api.shop-service.example/merchant/getProducts", rp, this, loadingDialog, new ProductTypesCallback(this, this, loadingDialog));
    }

    public void setCartCount(String count) {
        // Needs cartCountText from initShopViews. The count is used as given, so "3" shows 购物车(3).
        cartCountText.setText("购物车(" + count + ")");
    }

    @SuppressLint("NewApi")
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids not listed are ignored.
        switch (v.getId()) {
        case R.id.shop_details_info_back:
            finish();
            break;
        /** 更多 */
        case R.id.shop_details_info_more:
            // Drops the More popup below the button, shifted 56 dp to the left.
            morePopup.showAsDropDown(v, -DimensionUtils.dipToPx(this, 56), 0);
            break;
        /** 选择洗衣品类 */
        case R.id.shop_details_info_wash:
            // Does nothing until productTypes exist, and shows the categoryPopup built by
            // showCategoryPopup. Centring example: washLayout 400 px wide and 135 dp at 270 px
            // give offsetX = 200 - 135 = 65 px.
            if (productTypes != null) {
                int offsetX = washLayout.getWidth() / 2 - DimensionUtils.dipToPx(this, 135) / 2;
                categoryPopup.showAsDropDown(washLayout, offsetX, 0);
            }
            break;
        /** 跳转到购物车 */
        case R.id.shop_details_info_cart:
            Intent intent2 = new Intent(this, ShoppingCartActivity.class);
            // Screens opened from here slide in with the left-side animations; finish uses the
            // right-side ones when leaving.
            startActivity(intent2);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            break;
        /** 点评 */
        case R.id.shop_details_leave_msg_num:
            Intent intent = new Intent(this, ShopDetailsEstimateListActivity.class);
            intent.putExtra("shopId", shopId);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            break;
        /** 地址 */
        case R.id.shop_details_address:
            Intent intent1 = new Intent(this, BaiduMapMechantActivity.class);
            intent1.putExtra("sampleshop", shopInfo);
            startActivity(intent1);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            break;
        /** 电话 */
        case R.id.shop_details_telephone:
            // ACTION_DIAL only fills in the dialer and places no call. A null number shows a toast
            // instead; an empty string is not null and opens the dialer with nothing after tel:.
            String telePhone = shopInfo.getTelePhone();
            if (telePhone != null) {
                Intent intent3 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telePhone));
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent3);
            } else {
                Toast.makeText(this, "商户没留电话!", Toast.LENGTH_SHORT).show();
            }
            break;
        }
    }

    @Override
    public void finish() {
        // Runs for the back button and for any other call to finish, so every exit from this
        // screen uses the right-side slide animation.
        super.finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
