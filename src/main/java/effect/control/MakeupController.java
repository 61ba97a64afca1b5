package effect.control;

import effect.MakeupCombination;

import java.util.ArrayList;

/**
 * Exposes the makeup combination list, the selected index into it, a selection callback, and an
 * intensity setter that names no combination.
 */
public abstract class MakeupController {
    /**
     * 获取美妆组合列表
     * @return   美妆组合列表
     */
    public abstract ArrayList<MakeupCombination> getMakeupCombinations();

    /**
     * 获取当前美妆组合索引
     * @return   当前美妆组合索引
     */
    public abstract int getCurrentCombinationIndex();

    /**
     * 设置当前美妆组合索引
     * @param   index   美妆组合索引
     */
    public abstract void setCurrentCombinationIndex(int index);

    /**
     * 美妆组合选择回调
     * @param   combination   美妆组合
     */
    public abstract void onMakeupCombinationSelected(MakeupCombination combination);

    /**
     * 调整美妆组合强度
     * @param   intensity   强度
     */
    public abstract void updateCombinationIntensity(double intensity);
}
