package effect.control;

import effect.PropBean;

import java.util.ArrayList;

/**
 * Exposes the prop list, the selected index into it, and a callback that receives the chosen prop.
 */
public abstract class PropController {
    /**
     * 获取所有道具集
     * @return      道具集
     */
    public abstract ArrayList<PropBean> getPropBeans();

    /**
     * 获取当前道具索引
     * @return           当前道具索引
     */
    public abstract int getCurrentPropIndex();

    /**
     * 设置当前道具索引
     * @param   currentIndex             当前道具索引
     */
    public abstract void setCurrentPropIndex(int currentIndex);

    /**
     * 道具选择回调
     * @param   item                     道具信息
     */
    public abstract void onItemSelected(PropBean item);
}
