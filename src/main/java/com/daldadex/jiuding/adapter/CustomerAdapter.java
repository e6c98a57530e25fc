/*
 * Binds a list of BuyerInfo records to my_customer_item rows for a ListView. Each row's views are
 * looked up once and kept in a CustomerViewHolder on the view's tag, so recycled rows skip
 * findViewById. Binding turns numeric sex, login type and authentication codes into fixed Chinese
 * labels and colors.
 */
package com.daldadex.jiuding.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.entity.BuyerInfo;

import java.util.List;

public class CustomerAdapter extends BaseAdapter {
  /**
   * The list is untyped; every element is cast to BuyerInfo when bound, so any other type fails
   * with ClassCastException.
   */
  private List items;
  private Context context;

  public CustomerAdapter(Context context, List items) {
    this.items = items;
    this.context = context;
  }

  @Override
  public int getCount() {
    // Both branches give the list size, so an empty list yields zero rows.
    return this.items.size() == 0?0:this.items.size();
  }

  @Override
  public Object getItem(int position) {
    return this.items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The id is just the position, so it changes whenever the list's order or contents change.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    CustomerViewHolder holder;
    if(convertView == null) {
      LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      holder = new CustomerViewHolder();
      // Inflating against the parent without attaching it keeps the layout params from the XML;
      // the ListView attaches the row itself.
      convertView = inflater.inflate(R.layout.my_customer_item, parent, false);
      holder.accountText = (TextView)convertView.findViewById(R.id.customer_acount);
      holder.sexText = (TextView)convertView.findViewById(R.id.customer_sex);
      holder.qqText = (TextView)convertView.findViewById(R.id.customer_qq);
      holder.realNameText = (TextView)convertView.findViewById(R.id.customer_realname);
      holder.idCardText = (TextView)convertView.findViewById(R.id.customer_idcard);
      holder.phoneText = (TextView)convertView.findViewById(R.id.customer_phone);
      holder.stateText = (TextView)convertView.findViewById(R.id.customer_state);
      holder.loginStyleText = (TextView)convertView.findViewById(R.id.customer_login_style);
      convertView.setTag(holder);
    } else {
      holder = (CustomerViewHolder)convertView.getTag();
    }

    holder.accountText.setText(((BuyerInfo)this.items.get(position)).getBuyerName());
    // Sex code 1 shows "男"; every other value, including 0 or an unknown code, shows "女".
    if(((BuyerInfo)this.items.get(position)).getSex() == 1) {
      holder.sexText.setText("男");
    } else {
      holder.sexText.setText("女");
    }

    // Login type codes 0 to 3 each pick one login label.
    int loginStyle = ((BuyerInfo)this.items.get(position)).getLoginType();
    // The color is set on every bind because rows are recycled.
    holder.loginStyleText.setTextColor(convertView.getResources().getColor(R.color.customergreen));
    if(loginStyle == 0) {
      holder.loginStyleText.setText("星河注册用户");
    } else if(loginStyle == 1) {
      holder.loginStyleText.setText("VS用户登录");
    } else if(loginStyle == 2) {
      holder.loginStyleText.setText("QQ用户登录");
    } else if(loginStyle == 3) {
      holder.loginStyleText.setText("微信用户登录");
    }

    holder.qqText.setText(((BuyerInfo)this.items.get(position)).getQq());
    holder.realNameText.setText(((BuyerInfo)this.items.get(position)).getRealname());
    holder.idCardText.setText(((BuyerInfo)this.items.get(position)).getIdcard());
    holder.phoneText.setText(((BuyerInfo)this.items.get(position)).getBuyerTel());
    int state = ((BuyerInfo)this.items.get(position)).getAuthenticate();
    // The color is reset to the title color first because states 3 and 4 turn it green. Without
    // the reset, a recycled row could stay green for a customer in states 0 to 2.
    holder.stateText.setTextColor(convertView.getResources().getColor(R.color.title));
    if(state == 0) {
      holder.stateText.setText("未认证");
    } else if(state == 1) {
      holder.stateText.setText("已提交待审核");
    } else if(state == 2) {
      holder.stateText.setText("待商务审核");
    } else if(state == 3) {
      holder.stateText.setText("已认证");
      holder.stateText.setTextColor(convertView.getResources().getColor(R.color.customergreen));
    } else if(state == 4) {
      holder.stateText.setText("已绑定");
      holder.stateText.setTextColor(convertView.getResources().getColor(R.color.customergreen));
    }

    return convertView;
  }
}
