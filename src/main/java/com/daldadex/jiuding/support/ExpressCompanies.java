/*
 * Builds and holds a fixed list of ProductSummary entries, each with a display name, service phone
 * number, lookup code, drawable resource and sort index. getInstance lazily creates one shared
 * instance on its first call. The constructor fills the static companies list, so any later
 * construction replaces that list for every caller. Sort indices rise in insertion order, so the
 * list already matches the order CompanyComparator gives. getCompanies hands out the static list
 * itself, so a change made by one caller is seen by all others.
 */
package com.daldadex.jiuding.support;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.entity.ProductSummary;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置快递公司
 */
public class ExpressCompanies {

    /**
     * Created on the first getInstance call and returned unchanged afterwards.
     */
    private static ExpressCompanies instance = null;

    /**
     * Static, so it is shared by all instances and rebuilt by each constructor call.
     */
    private static List companies;

    public ExpressCompanies()
    {
        this.initComparator();
        this.initCompanies();
    }

    public static ExpressCompanies getInstance()
    {
        if(instance == null)
        {
            instance = new ExpressCompanies();
        }

        return instance;
    }

    private void initComparator()
    {
        new CompanyComparator();
    }

    /**
     * 初始化快递公司配置列表
     */
    private void initCompanies()
    {
        // A new list is created on each call rather than appended to, so repeated construction
        // never duplicates entries.
        companies = new ArrayList();
        companies.add(new ProductSummary("顺丰快递","400-811-1111","shunfeng", R.drawable.exp_shunfeng,0));
        companies.add(new ProductSummary("圆通快递","021-69777888","yuantong",R.drawable.exp_yuantong,1));
        companies.add(new ProductSummary("申通快递","400-889-5543","shentong",R.drawable.exp_shentong,2));
        companies.add(new ProductSummary("汇通快运","400-956-5656","huitongkuaidi",R.drawable.exp_huitong,3));
        companies.add(new ProductSummary("中通快递","400-827-0270","zhongtong",R.drawable.exp_zhongtong,4));
        companies.add(new ProductSummary("EMS邮政速递","11183","ems", R.drawable.exp_ems,5));
        companies.add(new ProductSummary("韵达快递","400-821-6789","yunda",R.drawable.exp_yunda,6));
        companies.add(new ProductSummary("天天快递","400-188-8888","tiantian",R.drawable.exp_tiantian,7));
        companies.add(new ProductSummary("宅急送","400-6789-000","zhaijisong",R.drawable.exp_zhaijisong,8));
        companies.add(new ProductSummary("全峰快递","400-100-0001","quanfengkuaidi", R.drawable.exp_quanfeng,9));
        companies.add(new ProductSummary("优速物流","400-1111-119","youshuwuliu", R.drawable.exp_yousukuaidi, 10));
        companies.add(new ProductSummary("德邦物流","400-830-5555","debangwuliu", R.drawable.exp_debang, 11));
        companies.add(new ProductSummary("速尔物流","400-158-9888","sue", R.drawable.exp_suer, 12));
        companies.add(new ProductSummary("如风达","400-010-6660","rufengda", R.drawable.exp_rufengda, 14));
        companies.add(new ProductSummary("快捷速递","400-830-4888","kuaijiesudi", R.drawable.exp_kuaijie, 15));
        companies.add(new ProductSummary("中铁快运","95572","zhongtiekuaiyun", R.drawable.exp_zhongtie, 16));
        companies.add(new ProductSummary("TNT","800-820-9868","tnt", R.drawable.exp_tnt, 17));
        companies.add(new ProductSummary("DHL","800-810-8000","dhl", R.drawable.exp_dhl, 18));
        companies.add(new ProductSummary("中邮速递","11183","zhongyouwuliu", R.drawable.exp_zhongyou, 19));
        companies.add(new ProductSummary("新邦物流","4008-000-222","xinbangwuliu", R.drawable.exp_xinbang, 20));
        companies.add(new ProductSummary("立即送","400-028-5666","lijisong", R.drawable.exp_lijisong, 21));
    }

    public List getCompanies()
    {
        return companies;
    }
}
