/*
 * Tables of attribute resource ids kept as int arrays, plus int constants that give positions
 * within those arrays. A caller passes an array to obtainStyledAttributes and reads entries by
 * position, as PreferenceTextStyle does with widgetAttrs. An index constant is therefore valid
 * only for its own array in that array's current order. Inserting, removing or reordering entries
 * shifts every later position and silently changes which attribute an index reads.
 */
package preferences;

public final class StyleableRes {
    /**
     * 29 entries in ascending order. Five of them also appear in dialogAttrs and ten in
     * toolbarAttrs.
     */
    public static final int[] preferenceAttrs = new int[] {
            2130903121, 2130903122, 2130903123, 2130903221, 2130903222, 2130903223, 2130903224, 2130903225,
            2130903226, 2130903240, 2130903253, 2130903254, 2130903267, 2130903314, 2130903319, 2130903324,
            2130903325, 2130903327, 2130903340, 2130903355, 2130903392, 2130903408, 2130903430, 2130903449,
            2130903450, 2130903507, 2130903510, 2130903586, 2130903596
    };

    /**
     * One entry, so only position 0 is valid. The same id is also the first entry of
     * textAppearanceAttrs and labelAttrs.
     */
    public static final int[] androidTitleAttrs = new int[] {
            16842931
    };

    public static final int[] androidEnabledAttrs = new int[] {
            16843071
    };

    /**
     * Six ascending entries, all but the third shared with preferenceAttrs.
     */
    public static final int[] dialogAttrs = new int[] {
            2130903121, 2130903122, 2130903201, 2130903314, 2130903510, 2130903596
    };

    public static final int[] seekBarAttrs = new int[] {
            2130903275, 2130903341
    };

    /**
     * Eight entries; checkBoxAttrsIndex7 selects the last of them.
     */
    public static final int[] checkBoxAttrs = new int[] {
            16842994, 2130903154, 2130903155, 2130903382, 2130903383, 2130903404, 2130903482, 2130903483
    };

    public static final int[] listAttrs = new int[] {
            16843033, 2130903494, 2130903584, 2130903585
    };

    public static final int[] dropDownAttrs = new int[] {
            16843074, 2130903581, 2130903582, 2130903583
    };

    /**
     * Seven entries. The first id is also the first entry of fragmentAttrs.
     */
    public static final int[] editTextAttrs = new int[] {
            16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };

    public static final int[] fragmentAttrs = new int[] {
            16842804, 2130903116, 2130903117, 2130903118, 2130903119, 2130903120, 2130903295, 2130903298,
            2130903364, 2130903378, 2130903549
    };

    public static final int[] graphAttrs = new int[] {
            16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045,
            2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903054,
            2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062,
            2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070,
            2130903073, 2130903075, 2130903076, 2130903077, 2130903078, 2130903115, 2130903134, 2130903148,
            2130903149, 2130903150, 2130903151, 2130903152, 2130903157, 2130903158, 2130903169, 2130903174,
            2130903207, 2130903208, 2130903209, 2130903210, 2130903211, 2130903212, 2130903213, 2130903214,
            2130903215, 2130903218, 2130903233, 2130903244, 2130903249, 2130903250, 2130903255, 2130903257,
            2130903260, 2130903261, 2130903263, 2130903264, 2130903266, 2130903324, 2130903339, 2130903380,
            2130903381, 2130903384, 2130903385, 2130903387, 2130903388, 2130903389, 2130903390, 2130903391,
            2130903420, 2130903421, 2130903422, 2130903429, 2130903431, 2130903454, 2130903455, 2130903456,
            2130903457, 2130903467, 2130903471, 2130903473, 2130903474, 2130903491, 2130903492, 2130903519,
            2130903560, 2130903561, 2130903562, 2130903563, 2130903565, 2130903566, 2130903567, 2130903568,
            2130903571, 2130903572, 2130903598, 2130903599, 2130903600, 2130903601, 2130903608, 2130903611,
            2130903612, 2130903613, 2130903614, 2130903615, 2130903616, 2130903617, 2130903618, 2130903619,
            2130903620
    };

    public static final int[] iconAttrs = new int[] {
            16843534, 2130903473
    };

    public static final int[] iconTintAttrs = new int[] {
            2130903082
    };

    /**
     * Six entries matching positions 0 to 2 and 5 to 7 of touchAttrs.
     */
    public static final int[] layoutAttrs = new int[] {
            16843247, 16843248, 16843249, 2130903252, 2130903513, 2130903514
    };

    public static final int[] switchAttrs = new int[] {
            16843173, 16843551, 2130903083
    };

    public static final int[] tabAttrs = new int[] {
            16843015, 2130903159, 2130903160
    };

    public static final int[] textAttrs = new int[] {
            2130903362, 2130903501
    };

    public static final int[] textAppearanceAttrs = new int[] {
            16842931, 2130903367, 2130903368, 2130903369, 2130903372, 2130903373, 2130903374
    };
    /**
     * The three constants cover the first three of layoutAttrs' six entries.
     */
    public static final int layoutAttrsIndex0 = 0;
    public static final int layoutAttrsIndex1 = 1;
    public static final int layoutAttrsIndex2 = 2;

    /**
     * 16 entries. The constants named for this array (2, 6, 7, 8, 9) all fall within 0 to 15.
     */
    public static final int[] viewAttrs = new int[] {
            16843250, 16843251, 16843252, 16843253, 16843254, 16843255, 2130903087, 2130903088, 2130903089,
            2130903090, 2130903245, 2130903246, 2130903247, 2130903251, 2130903410, 2130903432
    };

    public static final int[] colorAttrs = new int[] {
            2130903085, 2130903086, 2130903126, 2130903206, 2130903258, 2130903311, 2130903490, 2130903577
    };

    public static final int[] dividerAttrs = new int[] {
            2130903091
    };

    public static final int[] gridAttrs = new int[] {
            2130903344, 2130903345, 2130903346
    };

    public static final int[] hintAttrs = new int[] {
            2130903299, 2130903300, 2130903301, 2130903302, 2130903303, 2130903304, 2130903305
    };

    public static final int[] imageAttrs = new int[] {
            16844082, 16844083, 16844095, 16844143, 16844144, 2130903297, 2130903306, 2130903307, 2130903308,
            2130903606
    };

    public static final int[] itemAttrs = new int[] {
            16842927, 16842948, 16843046, 16843047, 16843048, 2130903254, 2130903256, 2130903401, 2130903478
    };

    public static final int[] labelAttrs = new int[] {
            16842931, 16842996, 16842997, 16843137
    };

    public static final int[] marginAttrs = new int[] {
            16843436, 16843437
    };

    public static final int[] paddingAttrs = new int[] {
            16842930, 16843038, 16843256, 2130903097, 2130903101, 2130903102, 2130903103, 2130903104,
            2130903271, 2130903272, 2130903430
    };

    /**
     * Five of its six ids also appear in sliderAttrs; 16843232 does not.
     */
    public static final int[] rangeAttrs = new int[] {
            16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };

    /**
     * 23 ascending entries, the most after graphAttrs and widgetAttrs.
     */
    public static final int[] sliderAttrs = new int[] {
            16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130903053, 2130903071, 2130903072, 2130903084, 2130903220,
            2130903334, 2130903335, 2130903412, 2130903477, 2130903602
    };

    public static final int[] stateAttrs = new int[] {
            16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903447, 2130903505
    };
    /**
     * The value 1 lies within the nine entries of outlineAttrs, declared further down. Order of
     * declaration does not matter for a plain constant.
     */
    public static final int outlineAttrsIndex1 = 1;

    /**
     * All four ids also appear in paddingAttrs, at positions 0, 2, 8 and 9.
     */
    public static final int[] summaryAttrs = new int[] {
            16842930, 16843256, 2130903271, 2130903272
    };

    public static final int[] titleAttrs = new int[] {
            16843126, 16843465, 2130903415
    };

    public static final int[] valueAttrs = new int[] {
            2130903496
    };

    public static final int[] widgetAttrs = new int[] {
            16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240, 16843241, 16843242,
            16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129, 2130903079, 2130903081,
            2130903092, 2130903108, 2130903109, 2130903110, 2130903242, 2130903243, 2130903268, 2130903310,
            2130903327, 2130903332, 2130903348, 2130903361, 2130903365, 2130903413, 2130903428, 2130903472,
            2130903476, 2130903485, 2130903508, 2130903509, 2130903512, 2130903586, 2130903594, 2130903595,
            2130903610
    };

    /**
     * Same entries as keyAlt2Attrs, but the two are separate array objects, so an edit to one is
     * not seen through the other.
     */
    public static final int[] keyAttrs = new int[] {
            16842994, 16843049, 16843050, 2130903080
    };

    public static final int[] keyAlt2Attrs = new int[] {
            16842994, 16843049, 16843050, 2130903080
    };

    public static final int[] footerAttrs = new int[] {
            16843239, 2130903342, 2130903414
    };

    public static final int[] headerAttrs = new int[] {
            16843039, 16843040, 2130903398, 2130903400
    };

    /**
     * 23 entries, nine of them shared with sizeAttrs.
     */
    public static final int[] gravityAttrs = new int[] {
            2130903168, 2130903248, 2130903262, 2130903265, 2130903433, 2130903434, 2130903435, 2130903436,
            2130903437, 2130903438, 2130903439, 2130903440, 2130903441, 2130903442, 2130903443, 2130903444,
            2130903445, 2130903446, 2130903459, 2130903470, 2130903517, 2130903518, 2130903621
    };

    public static final int[] spacingAttrs = new int[] {
            2130903416, 2130903419
    };

    public static final int[] scrollAttrs = new int[] {
            16842948, 16842993, 2130903290, 2130903291, 2130903292, 2130903293, 2130903294, 2130903366,
            2130903458, 2130903489, 2130903495
    };

    public static final int[] shadowAttrs = new int[] {
            16843257, 16843258, 16843259
    };

    public static final int[] overlayAttrs = new int[] {
            16842970, 16843039, 16843296, 16843364, 2130903194, 2130903219, 2130903241, 2130903312,
            2130903336, 2130903365, 2130903451, 2130903452, 2130903465, 2130903466, 2130903506, 2130903511,
            2130903609
    };

    /**
     * Nine entries; outlineAttrsIndex1 through outlineAttrsIndex8 cover every position except 0.
     */
    public static final int[] outlineAttrs = new int[] {
            16842994, 16843062, 2130903074, 2130903093, 2130903094, 2130903098, 2130903403, 2130903469,
            2130903480
    };

    public static final int[] elevationAttrs = new int[] {
            16842930, 16843126, 16843131, 16843362, 16843505, 2130903430
    };

    public static final int[] insetAttrs = new int[] {
            16843044, 16843045, 16843074, 2130903481, 2130903493, 2130903515, 2130903516, 2130903520,
            2130903578, 2130903579, 2130903580, 2130903603, 2130903604, 2130903605
    };

    /**
     * Same entries as touchAltAttrs, so the touchAltAttrs index constants select the same ids from
     * either array.
     */
    public static final int[] touchAttrs = new int[] {
            16843247, 16843248, 16843249, 16843627, 16843628, 2130903252, 2130903513, 2130903514, 2130903521,
            2130903522
    };
    /**
     * These three constants cover all of shadowAttrs' three entries.
     */
    public static final int shadowAttrsIndex0 = 0;
    public static final int shadowAttrsIndex1 = 1;
    public static final int shadowAttrsIndex2 = 2;

    public static final int[] touchAltAttrs = new int[] {
            16843247, 16843248, 16843249, 16843627, 16843628, 2130903252, 2130903513, 2130903514, 2130903521,
            2130903522
    };

    /**
     * 13 ascending entries. The last two equal positions 7 and 10 of fragmentAttrs.
     */
    public static final int[] behaviorAttrs = new int[] {
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 2130903298, 2130903549
    };

    public static final int[] sizeAttrs = new int[] {
            2130903099, 2130903100, 2130903106, 2130903107, 2130903168, 2130903248, 2130903265, 2130903386,
            2130903405, 2130903436, 2130903444, 2130903445, 2130903459, 2130903468, 2130903470, 2130903518
    };

    /**
     * 29 entries, the same count as preferenceAttrs but not the same contents. Ten ids are shared.
     */
    public static final int[] toolbarAttrs = new int[] {
            16842927, 16843072, 2130903153, 2130903202, 2130903203, 2130903221, 2130903222, 2130903223,
            2130903224, 2130903225, 2130903226, 2130903392, 2130903393, 2130903397, 2130903406, 2130903407,
            2130903430, 2130903507, 2130903508, 2130903509, 2130903586, 2130903588, 2130903589, 2130903590,
            2130903591, 2130903592, 2130903593, 2130903594, 2130903595
    };
    public static final int viewAttrsIndex6 = 6;
    public static final int viewAttrsIndex7 = 7;

    public static final int[] transitionAttrs = new int[] {
            16842752, 16842970, 2130903417, 2130903418, 2130903576
    };
    /**
     * Together with outlineAttrsIndex1 these reach position 8, the last of outlineAttrs' nine
     * entries.
     */
    public static final int outlineAttrsIndex2 = 2;
    public static final int outlineAttrsIndex3 = 3;
    public static final int outlineAttrsIndex4 = 4;
    public static final int outlineAttrsIndex5 = 5;
    public static final int outlineAttrsIndex6 = 6;
    public static final int outlineAttrsIndex7 = 7;
    public static final int outlineAttrsIndex8 = 8;

    public static final int[] visibilityAttrs = new int[] {
            16842964, 2130903124, 2130903125
    };

    public static final int[] groupAttrs = new int[] {
            16842960, 16842994, 16842995
    };

    /**
     * The first four ids equal positions 4 to 7 of paddingAttrs.
     */
    public static final int[] pointerAttrs = new int[] {
            2130903101, 2130903102, 2130903103, 2130903104, 2130903105
    };

    public static final int[] zoomAttrs = new int[] {
            16842998, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130903095, 2130903096,
            2130903111, 2130903112
    };
    /**
     * paddingAttrs has 11 entries, so 10 is its last position. Positions 8 and 9 have no constant
     * here.
     */
    public static final int paddingAttrsIndex0 = 0;
    public static final int paddingAttrsIndex1 = 1;
    public static final int paddingAttrsIndex2 = 2;
    public static final int paddingAttrsIndex3 = 3;
    public static final int paddingAttrsIndex4 = 4;
    public static final int paddingAttrsIndex5 = 5;
    public static final int paddingAttrsIndex6 = 6;
    public static final int paddingAttrsIndex7 = 7;
    public static final int paddingAttrsIndex10 = 10;
    public static final int viewAttrsIndex8 = 8;
    public static final int viewAttrsIndex9 = 9;
    /**
     * All of these fall within widgetAttrs' 43 entries.
     */
    public static final int widgetAttrsIndex0 = 0;
    public static final int widgetAttrsIndex7 = 7;
    public static final int widgetAttrsIndex18 = 18;
    public static final int widgetAttrsIndex19 = 19;
    public static final int widgetAttrsIndex20 = 20;
    public static final int widgetAttrsIndex21 = 21;
    /**
     * PreferenceTextStyle reads these with widgetAttrs. 36 and 37 are the summary pair and 40 and
     * 41 the title pair, with positions 38 and 39 between them unread there.
     */
    public static final int summaryTextAppearanceIndex = 36;
    public static final int summaryColorIndex = 37;
    public static final int titleTextAppearanceIndex = 40;
    public static final int titleColorIndex = 41;

    public static final int touchAltAttrsIndex1 = 1;
    public static final int touchAltAttrsIndex2 = 2;
    public static final int touchAltAttrsIndex3 = 3;
    public static final int touchAltAttrsIndex4 = 4;
    /**
     * dividerAttrs has one entry, so 0 is its only valid position.
     */
    public static final int dividerAttrsIndex0 = 0;
    public static final int viewAttrsIndex2 = 2;
    public static final int checkBoxAttrsIndex7 = 7;
    public static final int touchAltAttrsIndex0 = 0;
}
