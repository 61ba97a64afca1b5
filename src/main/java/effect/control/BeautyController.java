package effect.control;

import effect.BeautyParam;
import effect.ModelAttributeRange;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 美颜控制器
 */
public abstract class BeautyController {

    /**
     * 获取所有模型的参数
     * @return          模型参数集合
     */
    public abstract HashMap<String, ModelAttributeRange> getModelAttributeRange();


    /**
     * 获取美体参数
     * @return          美体参数
     */
    public abstract ArrayList<BeautyParam> getBodyBeautyParam();

    /**
     * 更新参数强度
     * @param   paramId     参数ID
     * @param   intensity   强度
     */
    public abstract void updateParamIntensity(String paramId,double intensity);

    /**
     *获取参数强度
     * @param   paramId     参数ID
     * @return              参数强度
     */
    public abstract double getParamIntensity(String paramId);

    /**
     * 是否启动美体功能
     * @param isEnable      是否启动
     */
    public abstract void enableBodyBeauty(boolean isEnable);
}
