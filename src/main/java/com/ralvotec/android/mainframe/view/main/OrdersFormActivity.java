/*
 * Shows orders in six status tabs, with a SmartTabLayout strip bound to a ViewPager whose
 * FragmentPagerItemAdapter builds each page fragment from its class. onCreate finds the views,
 * builds the pager and binds the strip, then jumps to the page named by the "redirect" extra.
 */
package com.ralvotec.android.mainframe.view.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.view.orderform.OrderFormServiceFragment;
import com.ralvotec.android.mainframe.view.orderform.OrderFormServiceFragment2;
import com.ralvotec.android.mainframe.view.orderform.OrderFormServiceStatusFragment;
import com.ralvotec.android.mainframe.view.orderform.OrderFormStatus3Fragment;
import com.ralvotec.android.mainframe.view.orderform.OrderFormStatus5Fragment;
import com.ralvotec.android.mainframe.view.orderform.OrderFormStatus6Fragment;
import com.ralvotec.android.viewpager.smartTabLayout.SmartTabLayout;
import com.ralvotec.android.viewpager.viewpager.v4.FragmentPagerItem;
import com.ralvotec.android.viewpager.viewpager.v4.FragmentPagerItemAdapter;
import com.ralvotec.android.viewpager.viewpager.v4.FragmentPagerItems;

public class OrdersFormActivity extends FragmentActivity {
    SmartTabLayout tabLayout;
    ViewPager viewPager;
    TextView titleText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordersform);
        initViews();
        initPager();
        restoreRedirect(savedInstanceState);
    }

    private void initViews() {
        tabLayout = (SmartTabLayout) findViewById(R.id.viewpager_tab);
        // Each tab is inflated from the given layout, with its title shown in orderform_tab_text.
        tabLayout.setCustomTabView(R.layout.orders_form_tab_textview, R.id.orderform_tab_text);
        viewPager = (ViewPager) findViewById(R.id.myviewpager);
        titleText = (TextView) findViewById(R.id.common_title_text);
        titleText.setText(R.string.order);

    }
    private void restoreRedirect(Bundle savedInstanceState){
        // Runs after initPager so the pager has its adapter; the default is 0, and positions
        // follow the six-page order, so redirect 3 opens the 服务中 page.
        int pos=this.getIntent().getIntExtra("redirect", 0);
        viewPager.setCurrentItem(pos);
    }
    private void initPager() {
        // Pages are listed in tab order as a title and fragment class, and the adapter creates
        // each fragment from its class.
        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of("待付款", OrderFormServiceFragment2.class));
        pages.add(FragmentPagerItem.of("待受理", OrderFormServiceFragment.class));
        pages.add(FragmentPagerItem.of("收衣中", OrderFormStatus3Fragment.class));
        pages.add(FragmentPagerItem.of("服务中", OrderFormServiceStatusFragment.class));
        pages.add(FragmentPagerItem.of("已完成", OrderFormStatus5Fragment.class));
        pages.add(FragmentPagerItem.of("已取消", OrderFormStatus6Fragment.class));

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);

        viewPager.setAdapter(adapter);
        // The strip is bound after the adapter is set so it can build one tab per page.
        tabLayout.setViewPager(viewPager);
    }
    public void onTitleClick(View v){
        // Closes the activity when the clicked view is R.id.back; any other id is ignored.
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            default:
                break;
        }
    }

}
