package cat.xltt.com.f930.utils.badge;

import android.content.Context;

/**
 *  徽标的抽象
 */
public interface BadgeDelegate {

    /**
     * 设置徽标
     * @param context 上下文
     * @param number  徽标数字
     */
    void setBadge(Context context, int number);

}
