package com.galnovex.cysatec.utils;

import com.galnovex.cysatec.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a stage count to an ordered list of icon pairs, unchecked and checked.
 */
public class StageIconUtil {

    public static class StageIcon{
        public int uncheck;
        public int check;
        public StageIcon(int uncheck,int check){
            this.check = check;
            this.uncheck = uncheck;
        }
    }

    private static final StageIcon stageIcon1 = new StageIcon(R.drawable.img_63_n, R.drawable.img_63_s);
    private static final StageIcon stageIcon2 = new StageIcon(R.drawable.img_400_n, R.drawable.img_400_s);
    private static final StageIcon stageIcon3 = new StageIcon(R.drawable.img_70_n, R.drawable.img_70_s);
    private static final StageIcon stageIcon4 = new StageIcon(R.drawable.img_402_n, R.drawable.img_402_s);
    private static final StageIcon stageIcon5 = new StageIcon(R.drawable.img_401_n, R.drawable.img_401_s);
    private static final StageIcon stageIcon6 = new StageIcon(R.drawable.img_71_n, R.drawable.img_71_s);
    private static final StageIcon stageIcon7 = new StageIcon(R.drawable.img_72_n, R.drawable.img_72_s);
    private static final StageIcon stageIcon8 = new StageIcon(R.drawable.img_403_n, R.drawable.img_403_s);
    private static final StageIcon stageIcon9 = new StageIcon(R.drawable.img_73_n, R.drawable.img_73_s);
    private static final StageIcon stageIcon10 = new StageIcon(R.drawable.img_74_n, R.drawable.img_74_s);

    /**
     * 获取 icon 即 不带  挫败和成交
     */
    public static List<StageIcon> getStageIconListWithoutWinOrLose(int size) {
        List<StageIcon> list = new ArrayList<>();
        switch (size) {
            case 1:
                list.add(stageIcon6);
                break;
            case 2:
                list.add(stageIcon2);
                list.add(stageIcon6);
                break;
            case 3:
                list.add(stageIcon2);
                list.add(stageIcon6);
                list.add(stageIcon7);
                break;
            case 4:
                list.add(stageIcon2); //2
                list.add(stageIcon4); //4
                list.add(stageIcon6);
                list.add(stageIcon7);
                break;
            case 5:
                list.add(stageIcon2); //2
                list.add(stageIcon3); //3
                list.add(stageIcon4); //4
                list.add(stageIcon6);
                list.add(stageIcon7);
                break;
            case 6:
                list.add(stageIcon1); //1
                list.add(stageIcon2); //2
                list.add(stageIcon3); //3
                list.add(stageIcon4); //4
                list.add(stageIcon6);
                list.add(stageIcon7);
                break;
            case 7:
                list.add(stageIcon1); //1
                list.add(stageIcon2); //2
                list.add(stageIcon3); //3
                list.add(stageIcon4); //4
                list.add(stageIcon6);
                list.add(stageIcon7);
                list.add(stageIcon8);
                break;
            case 8:
                list.add(stageIcon1); //1
                list.add(stageIcon2); //2
                list.add(stageIcon3); //3
                list.add(stageIcon4); //4
                list.add(stageIcon5);
                list.add(stageIcon6);
                list.add(stageIcon7);
                list.add(stageIcon8);
                break;
            default:
                list.add(stageIcon1); //1
                list.add(stageIcon2); //2
                list.add(stageIcon3); //3
                list.add(stageIcon4); //4
                list.add(stageIcon5); // 5
                list.add(stageIcon6);
                list.add(stageIcon7);
                list.add(stageIcon8);
                if (size > 8) {
                    // Pads so that list length equals size for any size above 8.
                    for (int i = 8; i < size; i++) {
                        list.add(stageIcon8);
                    }
                }
                break;
        }
        return list;
    }

    /**
     * 获取 带 挫败 成交 的icon
     */
    public static List<StageIcon> getStageIconList(int size) {
        List<StageIcon> list = new ArrayList<>();
        // Counts include the two closing stages. For case 3 to 10 the middle stages are listed,
        // then icons 9 and 10 are appended after the switch, so size 5 gives 2, 6, 7, 9, 10.
        switch (size) {
            case 3:
                list.add(stageIcon6);
                break;
            case 4:
                list.add(stageIcon2);
                list.add(stageIcon6);
                break;
            case 5:
                list.add(stageIcon2);
                list.add(stageIcon6);
                list.add(stageIcon7);
                break;
            case 6:
                list.add(stageIcon2); //2
                list.add(stageIcon4); //4
                list.add(stageIcon6);
                list.add(stageIcon7);
                break;
            case 7:
                list.add(stageIcon2); //2
                list.add(stageIcon3); //3
                list.add(stageIcon4); //4
                list.add(stageIcon6);
                list.add(stageIcon7);
                break;
            case 8:
                list.add(stageIcon1); //1
                list.add(stageIcon2); //2
                list.add(stageIcon3); //3
                list.add(stageIcon4); //4
                list.add(stageIcon6);
                list.add(stageIcon7);
                break;
            case 9:
                list.add(stageIcon1); //1
                list.add(stageIcon2); //2
                list.add(stageIcon3); //3
                list.add(stageIcon4); //4
                list.add(stageIcon6);
                list.add(stageIcon7);
                list.add(stageIcon8);
                break;
            case 10:
                list.add(stageIcon1); //1
                list.add(stageIcon2); //2
                list.add(stageIcon3); //3
                list.add(stageIcon4); //4
                list.add(stageIcon5);
                list.add(stageIcon6);
                list.add(stageIcon7);
                list.add(stageIcon8);
                break;
            // Sizes below 3 also land here and get all 10 icons. Above 10, icon 8 is repeated
            // before 9 and 10, so size 12 ends 8, 8, 8, 9, 10.
            default:
                list.add(stageIcon1); //1
                list.add(stageIcon2); //2
                list.add(stageIcon3); //3
                list.add(stageIcon4); //4
                list.add(stageIcon5); // 5
                list.add(stageIcon6);
                list.add(stageIcon7);
                list.add(stageIcon8);
                if (size > 10) {
                    for (int i = 10; i < size; i++) {
                        list.add(stageIcon8);
                    }
                }
                list.add(stageIcon9);
                list.add(stageIcon10);
                // Returns early so that the closing icons added after the switch are not appended
                // a second time.
                return list;
        }
        list.add(stageIcon9);
        list.add(stageIcon10);
        return list;
    }
}
