package com.daldadex.jiuding.support;

import com.daldadex.jiuding.entity.ProductSummary;

import java.util.Comparator;

/**
 * 快递公司列表比较器，以stock字段为参数
 */
public class CompanyComparator implements Comparator {

    public int compareByCode(ProductSummary lhs, ProductSummary rhs) {
        return (lhs.getStock() < rhs.getStock())?-1:((lhs.getStock() > rhs.getStock())?1:0);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return this.compareByCode((ProductSummary)lhs, (ProductSummary)rhs);
    }
}
