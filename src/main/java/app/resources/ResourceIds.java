/*
 * Holds fixed integer tables as public static final fields: small index constants followed by
 * integer arrays, with no methods and no instance state. The arrays are built once, when the class
 * initializes, and every reader shares those same array objects. Each array lists its entries in
 * ascending order. Where an array mixes values near 16842000 with values near 2130903000, the
 * smaller ones come first. Several arrays repeat another's contents under a different name. The
 * int constants are compile-time constants, so Java copies their values into the classes that read
 * them, and a changed value reaches those classes only when they are recompiled.
 */
package app.resources;

/**
 * No constructor is declared, so Java supplies a public no-argument one. Every member is static,
 * so an instance would add nothing.
 */
public final class ResourceIds {
    /**
     * The constants ending in 0, from indexA0 to indexW0, climb from 12 to 42 but skip 18–21,
     * 36–37 and 40–41. For example, indexF0 is 17 and indexG0 jumps to 22, so a value here cannot
     * be found by adding one to the value before it.
     */
    public static final int indexA0 = 12;
    /**
     * The constants ending in 1 run from 2 (indexA1) to 9 (indexH1), then start again at 0 with
     * indexJ1. As a result, indexA1, indexG and indexL1 all hold 2, and an equal value does not
     * tie two names together.
     */
    public static final int indexA1 = 2;
    public static final int indexB0 = 13;
    public static final int indexB1 = 3;
    public static final int indexC0 = 14;
    public static final int indexC1 = 4;
    public static final int indexD0 = 15;
    public static final int indexD1 = 5;
    /**
     * The names with a bare letter suffix count 0 to 5 from indexE to indexJ, then resume at 10
     * with indexK and reach 15 at indexP. Nothing in this group holds a value from 6 to 9.
     */
    public static final int indexE = 0;
    public static final int indexE0 = 16;
    public static final int indexE1 = 6;
    public static final int indexF = 1;
    public static final int indexF0 = 17;
    public static final int indexF1 = 7;
    public static final int indexG = 2;
    public static final int indexG0 = 22;
    public static final int indexG1 = 8;
    public static final int indexH = 3;
    public static final int indexH0 = 23;
    public static final int indexH1 = 9;
    public static final int indexI = 4;
    public static final int indexI0 = 24;
    public static final int indexJ = 5;
    public static final int indexJ0 = 25;
    /**
     * Restarts the 1-suffixed run at zero. From here, indexK1 is 1 and the run climbs by one per
     * letter up to indexS1 at 9.
     */
    public static final int indexJ1 = 0;
    public static final int indexK = 10;
    public static final int indexK0 = 26;
    public static final int indexK1 = 1;
    public static final int indexL = 11;
    public static final int indexL0 = 27;
    public static final int indexL1 = 2;
    public static final int indexM = 12;
    public static final int indexM0 = 28;
    public static final int indexM1 = 3;
    public static final int indexN = 13;
    public static final int indexN0 = 29;
    public static final int indexN1 = 4;
    public static final int indexO = 14;
    public static final int indexO0 = 30;
    public static final int indexO1 = 5;
    public static final int indexP = 15;
    public static final int indexP0 = 31;
    public static final int indexP1 = 6;
    public static final int indexQ0 = 32;
    public static final int indexQ1 = 7;
    public static final int indexR0 = 33;
    public static final int indexR1 = 8;
    public static final int indexS0 = 34;
    public static final int indexS1 = 9;
    /**
     * After indexT0 at 35, the 0-suffixed run skips to 38 and then to 42. Any new constant placed
     * in a gap would reuse none of the existing values.
     */
    public static final int indexT0 = 35;
    public static final int indexU0 = 38;
    public static final int indexV0 = 39;
    public static final int indexW0 = 42;
    /**
     * indexZ and indexZ0 both hold 0, which is also the value of indexE, indexJ1, indexLowerH0 and
     * others.
     */
    public static final int indexZ = 0;
    public static final int indexZ0 = 0;
    /**
     * The lower-case group forms its own small runs. indexLowerA0 to indexLowerC0 are 2, 8 and 9,
     * while their 1-suffixed partners are 1, 2 and 3.
     */
    public static final int indexLowerA0 = 2;
    public static final int indexLowerA1 = 1;
    public static final int indexLowerB0 = 8;
    public static final int indexLowerB1 = 2;
    public static final int indexLowerC0 = 9;
    public static final int indexLowerC1 = 3;
    public static final int indexLowerE1 = 1;
    public static final int indexLowerF1 = 2;
    /**
     * indexLowerH0 to indexLowerK0 count 0 to 3 without a gap.
     */
    public static final int indexLowerH0 = 0;
    public static final int indexLowerH1 = 2;
    public static final int indexLowerI0 = 1;
    public static final int indexLowerI1 = 3;
    public static final int indexLowerJ0 = 2;
    public static final int indexLowerK0 = 3;
    /**
     * indexLowerO0 to indexLowerZ0 count 0 to 11 without a gap, one step per letter. This group is
     * interleaved with other lower-case constants in the listing.
     */
    public static final int indexLowerO0 = 0;
    public static final int indexLowerO1 = 1;
    public static final int indexLowerP0 = 1;
    public static final int indexLowerP1 = 2;
    /**
     * indexLowerQ is 0, and so is indexLowerT, where the bare-suffix run 0–5 of indexLowerT
     * through indexLowerY begins.
     */
    public static final int indexLowerQ = 0;
    public static final int indexLowerQ0 = 2;
    /**
     * indexLowerQ1 to indexLowerS1 hold 6 to 8. Later, indexLowerY1 and indexLowerZ1 restart at 0
     * and 1.
     */
    public static final int indexLowerQ1 = 6;
    public static final int indexLowerR0 = 3;
    public static final int indexLowerR1 = 7;
    public static final int indexLowerS0 = 4;
    public static final int indexLowerS1 = 8;
    public static final int indexLowerT = 0;
    public static final int indexLowerT0 = 5;
    public static final int indexLowerU = 1;
    public static final int indexLowerU0 = 6;
    public static final int indexLowerV = 2;
    public static final int indexLowerV0 = 7;
    public static final int indexLowerW = 3;
    public static final int indexLowerW0 = 8;
    public static final int indexLowerX = 4;
    public static final int indexLowerX0 = 9;
    public static final int indexLowerY = 5;
    public static final int indexLowerY0 = 10;
    public static final int indexLowerY1 = 0;
    public static final int indexLowerZ0 = 11;
    public static final int indexLowerZ1 = 1;
    /**
     * attrIdsA has 29 entries, all in the larger value range. Array fields are final, but their
     * elements are not, so a write to any slot is seen by every reader of the field.
     */
    public static final int[] attrIdsA = {2130903121, 2130903122, 2130903123, 2130903221, 2130903222, 2130903223, 2130903224, 2130903225,
            2130903226, 2130903240, 2130903253, 2130903254, 2130903267, 2130903314, 2130903319, 2130903324,
            2130903325, 2130903327, 2130903340, 2130903355, 2130903392, 2130903408, 2130903430, 2130903449,
            2130903450, 2130903507, 2130903510, 2130903586, 2130903596};
    /**
     * The single value here is also the first entry of attrIdsUpperC and attrIdsUpperW.
     */
    public static final int[] attrIdsB = {16842931};
    public static final int[] attrIdsC = {16843071};
    /**
     * A zero-length array, not null. Loops over it run no times, and its length reads 0.
     */
    public static final int[] attrIdsD = new int[0];
    /**
     * Five of these six values also appear in attrIdsA. 2130903201 is the only one that does not.
     */
    public static final int[] attrIdsE = {2130903121, 2130903122, 2130903201, 2130903314, 2130903510, 2130903596};
    public static final int[] attrIdsF = {2130903275, 2130903341};
    public static final int[] attrIdsG = {16842994, 2130903154, 2130903155, 2130903382, 2130903383, 2130903404, 2130903482, 2130903483};
    /**
     * Same contents, in the same order, as attrIdsU1. The two initializers still create two
     * distinct arrays, so == between the fields is false, while Arrays.equals returns true.
     */
    public static final int[] attrIdsH = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] attrIdsI = {16842960, 16843161};
    /**
     * Begins with 16843161, which is the whole of attrIdsV1 and the second entry of attrIdsI.
     */
    public static final int[] attrIdsJ = {16843161, 16843849, 16843850, 16843851};
    public static final int[] attrIdsK = {16843033, 2130903494, 2130903584, 2130903585};
    public static final int[] attrIdsL = {16843074, 2130903581, 2130903582, 2130903583};
    /**
     * attrIdsM and attrIdsN share only their first value, 16842804.
     */
    public static final int[] attrIdsM = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] attrIdsN = {16842804, 2130903116, 2130903117, 2130903118, 2130903119, 2130903120, 2130903295, 2130903298,
            2130903364, 2130903378, 2130903549};
    /**
     * The largest array in the class, with over a hundred entries. Most of them are consecutive
     * values from 2130903040 upward, with occasional gaps, for example where 2130903053 is absent
     * between 2130903052 and 2130903054.
     */
    public static final int[] attrIdsO = {16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045,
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
            2130903620};
    /**
     * Its second entry, 2130903473, also appears in attrIdsO.
     */
    public static final int[] attrIdsP = {16843534, 2130903473};
    public static final int[] attrIdsR = {2130903082};
    public static final int[] attrIdsS = {16843247, 16843248, 16843249, 2130903252, 2130903513, 2130903514};
    /**
     * Its first value, 16843173, is also the first entry of attrIdsUpperU.
     */
    public static final int[] attrIdsZ = {16843173, 16843551, 2130903083};
    public static final int[] attrIdsUpperA = {16843015, 2130903159, 2130903160};
    public static final int[] attrIdsUpperB = {2130903362, 2130903501};
    public static final int[] attrIdsUpperC = {16842931, 2130903367, 2130903368, 2130903369, 2130903372, 2130903373, 2130903374};
    /**
     * Sixteen entries: six consecutive small values from 16843250 to 16843255, then ten larger
     * ones in ascending order.
     */
    public static final int[] attrIdsUpperD = {16843250, 16843251, 16843252, 16843253, 16843254, 16843255, 2130903087, 2130903088, 2130903089,
            2130903090, 2130903245, 2130903246, 2130903247, 2130903251, 2130903410, 2130903432};
    public static final int[] attrIdsUpperQ = {2130903085, 2130903086, 2130903126, 2130903206, 2130903258, 2130903311, 2130903490, 2130903577};
    public static final int[] attrIdsUpperR = {2130903299, 2130903300, 2130903301, 2130903302, 2130903303, 2130903304, 2130903305};
    public static final int[] attrIdsUpperS = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903297, 2130903306, 2130903307, 2130903308,
            2130903606};
    public static final int[] attrIdsUpperT = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051};
    public static final int[] attrIdsUpperU = {16843173, 16844052};
    public static final int[] attrIdsUpperV = {16842927, 16842948, 16843046, 16843047, 16843048, 2130903254, 2130903256, 2130903401, 2130903478};
    public static final int[] attrIdsUpperW = {16842931, 16842996, 16842997, 16843137};
    public static final int[] attrIdsUpperX = {16843436, 16843437};
    public static final int[] attrIdsUpperY = {16842930, 16843038, 16843256, 2130903097, 2130903101, 2130903102, 2130903103, 2130903104,
            2130903271, 2130903272, 2130903430};
    public static final int[] attrIdsD0 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] attrIdsE0 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130903053, 2130903071, 2130903072, 2130903084, 2130903220,
            2130903334, 2130903335, 2130903412, 2130903477, 2130903602};
    public static final int[] attrIdsF0 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903447, 2130903505};
    /**
     * Each of its four values is also present in attrIdsUpperY.
     */
    public static final int[] attrIdsG0 = {16842930, 16843256, 2130903271, 2130903272};
    public static final int[] attrIdsL0 = {16843126, 16843465, 2130903415};
    public static final int[] attrIdsM0 = {2130903496};
    public static final int[] attrIdsN0 = {16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240, 16843241, 16843242,
            16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129, 2130903079, 2130903081,
            2130903092, 2130903108, 2130903109, 2130903110, 2130903242, 2130903243, 2130903268, 2130903310,
            2130903327, 2130903332, 2130903348, 2130903361, 2130903365, 2130903413, 2130903428, 2130903472,
            2130903476, 2130903485, 2130903508, 2130903509, 2130903512, 2130903586, 2130903594, 2130903595,
            2130903610};
    /**
     * attrIdsUpperX0 and attrIdsUpperY0 hold identical contents, but as separate array objects.
     */
    public static final int[] attrIdsUpperX0 = {16842994, 16843049, 16843050, 2130903080};
    public static final int[] attrIdsUpperY0 = {16842994, 16843049, 16843050, 2130903080};
    /**
     * Three entries. Only 16843239 falls in the smaller range.
     */
    public static final int[] attrIdsD1 = {16843239, 2130903342, 2130903414};
    public static final int[] attrIdsG1 = {16843039, 16843040, 2130903398, 2130903400};
    /**
     * Every entry is in the larger range. The middle stretch from 2130903433 to 2130903446 is a
     * gap-free run of fourteen consecutive values.
     */
    public static final int[] attrIdsJ1 = {2130903168, 2130903248, 2130903262, 2130903265, 2130903433, 2130903434, 2130903435, 2130903436,
            2130903437, 2130903438, 2130903439, 2130903440, 2130903441, 2130903442, 2130903443, 2130903444,
            2130903445, 2130903446, 2130903459, 2130903470, 2130903517, 2130903518, 2130903621};
    public static final int[] attrIdsK1 = {2130903416, 2130903419};
    public static final int[] attrIdsL1 = {16842948, 16842993, 2130903290, 2130903291, 2130903292, 2130903293, 2130903294, 2130903366,
            2130903458, 2130903489, 2130903495};
    public static final int[] attrIdsM1 = {16842970, 16843039, 16843296, 16843364, 2130903194, 2130903219, 2130903241, 2130903312,
            2130903336, 2130903365, 2130903451, 2130903452, 2130903465, 2130903466, 2130903506, 2130903511,
            2130903609};
    public static final int[] attrIdsN1 = {16842994, 16843062, 2130903074, 2130903093, 2130903094, 2130903098, 2130903403, 2130903469,
            2130903480};
    /**
     * The last entry, 2130903430, also appears in attrIdsA, attrIdsUpperY and attrIdsUpperU1.
     */
    public static final int[] attrIdsT1 = {16842930, 16843126, 16843131, 16843362, 16843505, 2130903430};
    public static final int[] attrIdsU1 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] attrIdsV1 = {16843161};
    public static final int[] attrIdsW1 = {16843044, 16843045, 16843074, 2130903481, 2130903493, 2130903515, 2130903516, 2130903520,
            2130903578, 2130903579, 2130903580, 2130903603, 2130903604, 2130903605};
    /**
     * Contains all six values of attrIdsS, in the same relative order. Four more entries are
     * interleaved: 16843627, 16843628, 2130903521 and 2130903522.
     */
    public static final int[] attrIdsX1 = {16843247, 16843248, 16843249, 16843627, 16843628, 2130903252, 2130903513, 2130903514, 2130903521,
            2130903522};
    /**
     * Identical in contents to attrIdsX1, held as a distinct array.
     */
    public static final int[] attrIdsUpperI1 = {16843247, 16843248, 16843249, 16843627, 16843628, 2130903252, 2130903513, 2130903514, 2130903521,
            2130903522};
    /**
     * The trailing values 2130903298 and 2130903549 also appear in attrIdsN. The eleven smaller
     * values precede them, as the ascending order requires.
     */
    public static final int[] attrIdsUpperT1 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 2130903298, 2130903549};
    /**
     * Twenty-nine entries. Eleven of them also appear in attrIdsA: 2130903221 to 2130903226,
     * 2130903392, 2130903430, 2130903507, 2130903586 and 2130903596.
     */
    public static final int[] attrIdsUpperU1 = {16842927, 16843072, 2130903153, 2130903202, 2130903203, 2130903221, 2130903222, 2130903223,
            2130903224, 2130903225, 2130903226, 2130903392, 2130903393, 2130903397, 2130903406, 2130903407,
            2130903430, 2130903507, 2130903508, 2130903509, 2130903586, 2130903588, 2130903589, 2130903590,
            2130903591, 2130903592, 2130903593, 2130903594, 2130903595};
    /**
     * Five entries: two in the smaller range, then three in the larger.
     */
    public static final int[] attrIdsUpperV1 = {16842752, 16842970, 2130903417, 2130903418, 2130903576};
    public static final int[] attrIdsUpperW1 = {16842964, 2130903124, 2130903125};
    /**
     * Three entries, all in the smaller range. 16842960 also opens attrIdsI, and 16842994 appears
     * in attrIdsG and several others.
     */
    public static final int[] attrIdsUpperX1 = {16842960, 16842994, 16842995};
}
