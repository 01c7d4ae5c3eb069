/*
 * Stores attribute id tables as static int arrays, STYLEABLE_1 through STYLEABLE_133, together
 * with int constants that each name one position inside one of those arrays. A caller takes an
 * array and reads an element with the matching STYLEABLE_n_INDEX_k constant, whose value is always
 * k. The same id often sits at different positions in different arrays, so an index constant is
 * only meaningful against the array whose number it carries. The static initializer at the end
 * builds all arrays once, when the class is initialized, and they are then shared by every reader;
 * no other code runs here.
 */
package app.res;

/**
 * Attribute id arrays for styled views, each followed by the positions of its attributes.
 */
public final class StyleableIds {
    /**
     * Blank final field: Java requires the static initializer below to assign it exactly once, so
     * deleting its assignment or adding a second one is a compile error. It holds 29 ids and no
     * STYLEABLE_1_INDEX constants are declared, so no position in it is named here; position 12,
     * for example, holds 2130968951.
     */
    public static final int[] STYLEABLE_1;

    /**
     * One-element array holding 16842931, the same id that opens STYLEABLE_40, STYLEABLE_63 and
     * STYLEABLE_94. Equal values do not make these fields one array: each is a separate object
     * made by its own new expression in the static initializer.
     */
    public static final int[] STYLEABLE_2;

    /**
     * Holds only 16843071. That id also sits at position 0 of STYLEABLE_25, position 11 of
     * STYLEABLE_35, position 3 of STYLEABLE_123 and position 4 of STYLEABLE_126, which is why a
     * position taken from one array cannot be reused against another.
     */
    public static final int[] STYLEABLE_3;

    /**
     * Zero-length array, created with new int[0] rather than left null, so its length is 0 and a
     * loop over it runs no times, while any element access such as STYLEABLE_4[0] throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] STYLEABLE_4;

    public static final int[] STYLEABLE_5;

    public static final int[] STYLEABLE_6;

    public static final int[] STYLEABLE_7;

    /**
     * Six ids with exactly the same contents, in the same order, as STYLEABLE_114. They are still
     * two distinct array objects, so == between them is false, and a write into an element of one
     * leaves the other unchanged.
     */
    public static final int[] STYLEABLE_8;

    public static final int[] STYLEABLE_9;

    public static final int[] STYLEABLE_10;

    /**
     * Eight ids, with every position 0 to 7 named by a STYLEABLE_11_INDEX constant. Position 3
     * holds 2130968951, an id that is also position 1 of STYLEABLE_21, position 4 of STYLEABLE_46
     * and position 9 of STYLEABLE_69.
     */
    public static final int[] STYLEABLE_11;

    public static final int[] STYLEABLE_12;

    /**
     * Three ids, all three positions named by STYLEABLE_13_INDEX_0 to STYLEABLE_13_INDEX_2, so
     * STYLEABLE_13[2], 2130969213, is its last valid element.
     */
    public static final int[] STYLEABLE_13;

    public static final int[] STYLEABLE_14;

    public static final int[] STYLEABLE_15;

    public static final int[] STYLEABLE_16;

    public static final int[] STYLEABLE_17;

    /**
     * Holds 127 ids and has no index constants. Its values rise strictly from 16842839 to
     * 2130969736, and the same holds for STYLEABLE_26 and STYLEABLE_123.
     */
    public static final int[] STYLEABLE_18;

    public static final int[] STYLEABLE_19;

    public static final int[] STYLEABLE_20;

    public static final int[] STYLEABLE_21;

    public static final int[] STYLEABLE_22;

    /**
     * 19 ids, with constants naming positions 0 to 17 only. Tracing STYLEABLE_23_INDEX_17 gives
     * STYLEABLE_23[17] = 2130969461, while position 18, which holds 2130969464, has no constant.
     */
    public static final int[] STYLEABLE_23;

    public static final int[] STYLEABLE_24;

    public static final int[] STYLEABLE_25;

    /**
     * 42 ids, positions 0 to 41. Constants exist for every position except 2 and 38;
     * STYLEABLE_26_INDEX_4 reads 16843039, and the unnamed position 38 holds 2130969464.
     */
    public static final int[] STYLEABLE_26;

    /**
     * Seven ids, every position 0 to 6 named. Position 4, 2130969458, and position 6, 2130969478,
     * are also positions 1 and 2 of STYLEABLE_70.
     */
    public static final int[] STYLEABLE_27;

    public static final int[] STYLEABLE_28;

    public static final int[] STYLEABLE_29;

    public static final int[] STYLEABLE_30;

    public static final int[] STYLEABLE_31;

    public static final int[] STYLEABLE_32;

    public static final int[] STYLEABLE_33;

    public static final int[] STYLEABLE_34;

    /**
     * Starts with 16842948, which also opens STYLEABLE_36, STYLEABLE_38, STYLEABLE_61 and
     * STYLEABLE_103 and is the only element of STYLEABLE_132. No index constants are declared for
     * this array.
     */
    public static final int[] STYLEABLE_35;

    public static final int[] STYLEABLE_36;

    public static final int[] STYLEABLE_37;

    public static final int[] STYLEABLE_38;

    public static final int[] STYLEABLE_39;

    public static final int[] STYLEABLE_40;

    public static final int[] STYLEABLE_41;

    public static final int[] STYLEABLE_42;

    public static final int[] STYLEABLE_43;

    public static final int[] STYLEABLE_44;

    /**
     * Two ids, 2130968661 and 2130968662. STYLEABLE_47 holds only the first of them, so
     * STYLEABLE_45_INDEX_0 and STYLEABLE_47_INDEX_0 are both 0 and read the same id from two
     * different arrays.
     */
    public static final int[] STYLEABLE_45;

    /**
     * 17 ids. Constants cover positions 0 to 12, 15 and 16; positions 13 and 14 hold 2130969461
     * and 2130969464 and have no constants.
     */
    public static final int[] STYLEABLE_46;

    public static final int[] STYLEABLE_47;

    public static final int[] STYLEABLE_48;

    public static final int[] STYLEABLE_49;

    public static final int[] STYLEABLE_50;

    public static final int[] STYLEABLE_51;

    public static final int[] STYLEABLE_52;

    public static final int[] STYLEABLE_53;

    public static final int[] STYLEABLE_54;

    public static final int[] STYLEABLE_55;

    public static final int[] STYLEABLE_56;

    public static final int[] STYLEABLE_57;

    public static final int[] STYLEABLE_58;

    public static final int[] STYLEABLE_59;

    public static final int[] STYLEABLE_60;

    public static final int[] STYLEABLE_61;

    public static final int[] STYLEABLE_62;

    public static final int[] STYLEABLE_63;

    public static final int[] STYLEABLE_64;

    public static final int[] STYLEABLE_65;

    public static final int[] STYLEABLE_66;

    public static final int[] STYLEABLE_67;

    /**
     * Single id 16843296, which STYLEABLE_106 also holds at position 2; STYLEABLE_68_INDEX_0
     * applies to this array only.
     */
    public static final int[] STYLEABLE_68;

    /**
     * 21 ids. Constants cover positions 0 to 16, 19 and 20; positions 17 and 18 hold 2130969461
     * and 2130969464 unnamed.
     */
    public static final int[] STYLEABLE_69;

    public static final int[] STYLEABLE_70;

    /**
     * Ten ids. Constants name positions 1 to 4 and 6 to 9; position 0 holds 16843277 and position
     * 5 holds 2130969338, and neither has a constant.
     */
    public static final int[] STYLEABLE_71;

    public static final int[] STYLEABLE_72;

    public static final int[] STYLEABLE_73;

    /**
     * Holds the same two ids as STYLEABLE_76, 2130968706 and 2130969709, in the same order, while
     * STYLEABLE_118 holds 2130969709 alone at position 0.
     */
    public static final int[] STYLEABLE_74;

    public static final int[] STYLEABLE_75;

    public static final int[] STYLEABLE_76;

    public static final int[] STYLEABLE_77;

    /**
     * Three ids that differ from STYLEABLE_79 only at position 0, 16843958 here against 16842804
     * there. Positions 1 and 2 are 16844159 and 2130969218 in both arrays.
     */
    public static final int[] STYLEABLE_78;

    public static final int[] STYLEABLE_79;

    public static final int[] STYLEABLE_80;

    public static final int[] STYLEABLE_81;

    public static final int[] STYLEABLE_82;

    public static final int[] STYLEABLE_83;

    public static final int[] STYLEABLE_84;

    public static final int[] STYLEABLE_85;

    public static final int[] STYLEABLE_86;

    public static final int[] STYLEABLE_87;

    public static final int[] STYLEABLE_88;

    public static final int[] STYLEABLE_89;

    public static final int[] STYLEABLE_90;

    public static final int[] STYLEABLE_91;

    public static final int[] STYLEABLE_92;

    public static final int[] STYLEABLE_93;

    /**
     * 34 ids. Constants cover positions 0 to 26 and 29 to 33; positions 27 and 28 hold 2130969461
     * and 2130969464.
     */
    public static final int[] STYLEABLE_94;

    public static final int[] STYLEABLE_95;

    public static final int[] STYLEABLE_96;

    public static final int[] STYLEABLE_97;

    public static final int[] STYLEABLE_98;

    public static final int[] STYLEABLE_99;

    public static final int[] STYLEABLE_100;

    public static final int[] STYLEABLE_101;

    public static final int[] STYLEABLE_102;

    public static final int[] STYLEABLE_103;

    public static final int[] STYLEABLE_104;

    public static final int[] STYLEABLE_105;

    public static final int[] STYLEABLE_106;

    public static final int[] STYLEABLE_107;

    /**
     * Eleven ids. Constants cover positions 0 to 6, 9 and 10; positions 7 and 8 hold 2130969461
     * and 2130969464.
     */
    public static final int[] STYLEABLE_108;

    public static final int[] STYLEABLE_109;

    public static final int[] STYLEABLE_110;

    public static final int[] STYLEABLE_111;

    public static final int[] STYLEABLE_112;

    public static final int[] STYLEABLE_113;

    public static final int[] STYLEABLE_114;

    public static final int[] STYLEABLE_115;

    public static final int[] STYLEABLE_116;

    public static final int[] STYLEABLE_117;

    public static final int[] STYLEABLE_118;

    public static final int[] STYLEABLE_119;

    public static final int[] STYLEABLE_120;

    /**
     * 16 ids. Constants cover positions 0 to 10, 12 and 14; positions 11, 13 and 15 hold 16844165,
     * 2130969043 and 2130969632. The ids 2130969034, 2130969043, 2130969577 and 2130969632 also
     * sit at positions 16, 17, 20 and 21 of STYLEABLE_17.
     */
    public static final int[] STYLEABLE_121;

    public static final int[] STYLEABLE_122;

    /**
     * Largest indexed array here, with 65 ids. Constants cover positions 0 to 54 and 57 to 64;
     * positions 55 and 56 hold 2130969461 and 2130969464.
     */
    public static final int[] STYLEABLE_123;

    public static final int[] STYLEABLE_124;

    public static final int[] STYLEABLE_125;

    public static final int[] STYLEABLE_126;

    public static final int[] STYLEABLE_127;

    public static final int[] STYLEABLE_128;

    public static final int[] STYLEABLE_129;

    public static final int[] STYLEABLE_130;

    public static final int[] STYLEABLE_131;

    public static final int[] STYLEABLE_132;

    /**
     * Last array, with three ids, 16842960, 16842994 and 16842995, and no index constants; its
     * assignment is the final statement of the static initializer.
     */
    public static final int[] STYLEABLE_133;

    /**
     * Compile-time constant, a static final int with a literal value, so javac copies 0 into each
     * caller rather than reading this field at run time. Callers compiled against an older value
     * keep it until they are recompiled, and reading the constant never triggers initialization of
     * this class, unlike reading any STYLEABLE array.
     */
    public static final int STYLEABLE_11_INDEX_0 = 0;

    public static final int STYLEABLE_11_INDEX_1 = 1;

    public static final int STYLEABLE_11_INDEX_2 = 2;

    public static final int STYLEABLE_11_INDEX_3 = 3;

    public static final int STYLEABLE_11_INDEX_4 = 4;

    public static final int STYLEABLE_11_INDEX_5 = 5;

    public static final int STYLEABLE_11_INDEX_6 = 6;

    public static final int STYLEABLE_11_INDEX_7 = 7;

    /**
     * Together with _1 and _2 this spans all of the three-element STYLEABLE_13; a value of 3 or
     * more used against that array would throw ArrayIndexOutOfBoundsException.
     */
    public static final int STYLEABLE_13_INDEX_0 = 0;

    public static final int STYLEABLE_13_INDEX_1 = 1;

    public static final int STYLEABLE_13_INDEX_2 = 2;

    /**
     * STYLEABLE_22 has exactly two ids; index 0 reads 16843072 and index 1 reads 2130969109.
     */
    public static final int STYLEABLE_22_INDEX_0 = 0;

    public static final int STYLEABLE_22_INDEX_1 = 1;

    /**
     * Positions 0 to 17 of the 19-element STYLEABLE_23. Inserting an id into that array moves
     * every later id up by one, and each constant past the insertion point then names a different
     * attribute unless its value is raised to match.
     */
    public static final int STYLEABLE_23_INDEX_0 = 0;

    public static final int STYLEABLE_23_INDEX_1 = 1;

    public static final int STYLEABLE_23_INDEX_2 = 2;

    public static final int STYLEABLE_23_INDEX_3 = 3;

    public static final int STYLEABLE_23_INDEX_4 = 4;

    public static final int STYLEABLE_23_INDEX_5 = 5;

    public static final int STYLEABLE_23_INDEX_6 = 6;

    public static final int STYLEABLE_23_INDEX_7 = 7;

    public static final int STYLEABLE_23_INDEX_8 = 8;

    public static final int STYLEABLE_23_INDEX_9 = 9;

    public static final int STYLEABLE_23_INDEX_10 = 10;

    public static final int STYLEABLE_23_INDEX_11 = 11;

    public static final int STYLEABLE_23_INDEX_12 = 12;

    public static final int STYLEABLE_23_INDEX_13 = 13;

    public static final int STYLEABLE_23_INDEX_14 = 14;

    public static final int STYLEABLE_23_INDEX_15 = 15;

    public static final int STYLEABLE_23_INDEX_16 = 16;

    /**
     * Highest STYLEABLE_23 position named here; STYLEABLE_23[17] is 2130969461.
     */
    public static final int STYLEABLE_23_INDEX_17 = 17;

    /**
     * First STYLEABLE_26 position: index 0 reads 16842804 and index 1 reads 16842901.
     */
    public static final int STYLEABLE_26_INDEX_0 = 0;

    public static final int STYLEABLE_26_INDEX_1 = 1;

    /**
     * The values jump from 1 to 3 because these constants are positions, not a count.
     * STYLEABLE_26_INDEX_3 reads STYLEABLE_26[3], 16842923, while position 2, holding 16842904,
     * has no constant.
     */
    public static final int STYLEABLE_26_INDEX_3 = 3;

    public static final int STYLEABLE_26_INDEX_4 = 4;

    public static final int STYLEABLE_26_INDEX_5 = 5;

    public static final int STYLEABLE_26_INDEX_6 = 6;

    public static final int STYLEABLE_26_INDEX_7 = 7;

    public static final int STYLEABLE_26_INDEX_8 = 8;

    public static final int STYLEABLE_26_INDEX_9 = 9;

    public static final int STYLEABLE_26_INDEX_10 = 10;

    public static final int STYLEABLE_26_INDEX_11 = 11;

    public static final int STYLEABLE_26_INDEX_12 = 12;

    public static final int STYLEABLE_26_INDEX_13 = 13;

    public static final int STYLEABLE_26_INDEX_14 = 14;

    public static final int STYLEABLE_26_INDEX_15 = 15;

    public static final int STYLEABLE_26_INDEX_16 = 16;

    public static final int STYLEABLE_26_INDEX_17 = 17;

    public static final int STYLEABLE_26_INDEX_18 = 18;

    public static final int STYLEABLE_26_INDEX_19 = 19;

    public static final int STYLEABLE_26_INDEX_20 = 20;

    public static final int STYLEABLE_26_INDEX_21 = 21;

    public static final int STYLEABLE_26_INDEX_22 = 22;

    public static final int STYLEABLE_26_INDEX_23 = 23;

    public static final int STYLEABLE_26_INDEX_24 = 24;

    public static final int STYLEABLE_26_INDEX_25 = 25;

    public static final int STYLEABLE_26_INDEX_26 = 26;

    public static final int STYLEABLE_26_INDEX_27 = 27;

    public static final int STYLEABLE_26_INDEX_28 = 28;

    public static final int STYLEABLE_26_INDEX_29 = 29;

    public static final int STYLEABLE_26_INDEX_30 = 30;

    public static final int STYLEABLE_26_INDEX_31 = 31;

    public static final int STYLEABLE_26_INDEX_32 = 32;

    public static final int STYLEABLE_26_INDEX_33 = 33;

    public static final int STYLEABLE_26_INDEX_34 = 34;

    public static final int STYLEABLE_26_INDEX_35 = 35;

    public static final int STYLEABLE_26_INDEX_36 = 36;

    public static final int STYLEABLE_26_INDEX_37 = 37;

    /**
     * The values jump from 37 to 39. Position 38 of STYLEABLE_26 holds 2130969464 unnamed, and
     * STYLEABLE_26_INDEX_39 reads 2130969471.
     */
    public static final int STYLEABLE_26_INDEX_39 = 39;

    public static final int STYLEABLE_26_INDEX_40 = 40;

    /**
     * 41 is the last position of the 42-element STYLEABLE_26 and reads 2130969637; a value of 42
     * would throw ArrayIndexOutOfBoundsException when used.
     */
    public static final int STYLEABLE_26_INDEX_41 = 41;

    /**
     * The seven STYLEABLE_27 constants cover every position 0 to 6; index 0 reads 2130968732.
     */
    public static final int STYLEABLE_27_INDEX_0 = 0;

    public static final int STYLEABLE_27_INDEX_1 = 1;

    public static final int STYLEABLE_27_INDEX_2 = 2;

    public static final int STYLEABLE_27_INDEX_3 = 3;

    public static final int STYLEABLE_27_INDEX_4 = 4;

    public static final int STYLEABLE_27_INDEX_5 = 5;

    public static final int STYLEABLE_27_INDEX_6 = 6;

    public static final int STYLEABLE_29_INDEX_0 = 0;

    public static final int STYLEABLE_29_INDEX_1 = 1;

    public static final int STYLEABLE_30_INDEX_0 = 0;

    public static final int STYLEABLE_30_INDEX_1 = 1;

    public static final int STYLEABLE_30_INDEX_2 = 2;

    /**
     * Reads 2130968661, and STYLEABLE_45_INDEX_1 reads 2130968662, the only two ids in
     * STYLEABLE_45.
     */
    public static final int STYLEABLE_45_INDEX_0 = 0;

    public static final int STYLEABLE_45_INDEX_1 = 1;

    /**
     * STYLEABLE_46 positions, named for 0 to 12 and then 15 and 16 of its 17 ids; index 0 reads
     * 16842766.
     */
    public static final int STYLEABLE_46_INDEX_0 = 0;

    public static final int STYLEABLE_46_INDEX_1 = 1;

    public static final int STYLEABLE_46_INDEX_2 = 2;

    public static final int STYLEABLE_46_INDEX_3 = 3;

    public static final int STYLEABLE_46_INDEX_4 = 4;

    public static final int STYLEABLE_46_INDEX_5 = 5;

    public static final int STYLEABLE_46_INDEX_6 = 6;

    public static final int STYLEABLE_46_INDEX_7 = 7;

    public static final int STYLEABLE_46_INDEX_8 = 8;

    public static final int STYLEABLE_46_INDEX_9 = 9;

    public static final int STYLEABLE_46_INDEX_10 = 10;

    public static final int STYLEABLE_46_INDEX_11 = 11;

    public static final int STYLEABLE_46_INDEX_12 = 12;

    /**
     * The values go from 12 straight to 15. STYLEABLE_46_INDEX_15 reads 2130969471 and _16 reads
     * the last id, 2130969708.
     */
    public static final int STYLEABLE_46_INDEX_15 = 15;

    public static final int STYLEABLE_46_INDEX_16 = 16;

    /**
     * STYLEABLE_47 holds one id, 2130968661, so 0 is its only valid position; the same id is
     * position 0 of STYLEABLE_45.
     */
    public static final int STYLEABLE_47_INDEX_0 = 0;

    public static final int STYLEABLE_48_INDEX_0 = 0;

    public static final int STYLEABLE_48_INDEX_1 = 1;

    public static final int STYLEABLE_51_INDEX_0 = 0;

    public static final int STYLEABLE_51_INDEX_1 = 1;

    public static final int STYLEABLE_51_INDEX_2 = 2;

    /**
     * 0 is the only valid position in one-element STYLEABLE_68 and reads 16843296.
     */
    public static final int STYLEABLE_68_INDEX_0 = 0;

    /**
     * STYLEABLE_69 positions, named for 0 to 16, 19 and 20 of its 21 ids; index 0 reads 16842964.
     */
    public static final int STYLEABLE_69_INDEX_0 = 0;

    public static final int STYLEABLE_69_INDEX_1 = 1;

    public static final int STYLEABLE_69_INDEX_2 = 2;

    public static final int STYLEABLE_69_INDEX_3 = 3;

    public static final int STYLEABLE_69_INDEX_4 = 4;

    public static final int STYLEABLE_69_INDEX_5 = 5;

    public static final int STYLEABLE_69_INDEX_6 = 6;

    public static final int STYLEABLE_69_INDEX_7 = 7;

    public static final int STYLEABLE_69_INDEX_8 = 8;

    public static final int STYLEABLE_69_INDEX_9 = 9;

    public static final int STYLEABLE_69_INDEX_10 = 10;

    public static final int STYLEABLE_69_INDEX_11 = 11;

    public static final int STYLEABLE_69_INDEX_12 = 12;

    public static final int STYLEABLE_69_INDEX_13 = 13;

    public static final int STYLEABLE_69_INDEX_14 = 14;

    public static final int STYLEABLE_69_INDEX_15 = 15;

    public static final int STYLEABLE_69_INDEX_16 = 16;

    /**
     * Skips 17 and 18. STYLEABLE_69_INDEX_19 reads 2130969524 and _20 reads 2130969525, the last
     * two ids.
     */
    public static final int STYLEABLE_69_INDEX_19 = 19;

    public static final int STYLEABLE_69_INDEX_20 = 20;

    /**
     * Index 1 reads 2130969458 from STYLEABLE_70, the same id that STYLEABLE_27_INDEX_4 reads from
     * STYLEABLE_27, so two different constants reach one id through two arrays.
     */
    public static final int STYLEABLE_70_INDEX_0 = 0;

    public static final int STYLEABLE_70_INDEX_1 = 1;

    public static final int STYLEABLE_70_INDEX_2 = 2;

    /**
     * STYLEABLE_71 constants begin at 1 because position 0, holding 16843277, is not named;
     * STYLEABLE_71_INDEX_1 reads 2130968906.
     */
    public static final int STYLEABLE_71_INDEX_1 = 1;

    public static final int STYLEABLE_71_INDEX_2 = 2;

    public static final int STYLEABLE_71_INDEX_3 = 3;

    public static final int STYLEABLE_71_INDEX_4 = 4;

    /**
     * The values jump from 4 to 6 over position 5, which holds 2130969338. STYLEABLE_71_INDEX_6
     * reads 2130969409, and _9 reads the last of its ten ids, 2130969744.
     */
    public static final int STYLEABLE_71_INDEX_6 = 6;

    public static final int STYLEABLE_71_INDEX_7 = 7;

    public static final int STYLEABLE_71_INDEX_8 = 8;

    public static final int STYLEABLE_71_INDEX_9 = 9;

    /**
     * Positions 0 to 9 cover all ten ids of STYLEABLE_72. Its first four ids, 16843191 to
     * 16843194, are positions 1 to 4 of STYLEABLE_69, shifted by one.
     */
    public static final int STYLEABLE_72_INDEX_0 = 0;

    public static final int STYLEABLE_72_INDEX_1 = 1;

    public static final int STYLEABLE_72_INDEX_2 = 2;

    public static final int STYLEABLE_72_INDEX_3 = 3;

    public static final int STYLEABLE_72_INDEX_4 = 4;

    public static final int STYLEABLE_72_INDEX_5 = 5;

    public static final int STYLEABLE_72_INDEX_6 = 6;

    public static final int STYLEABLE_72_INDEX_7 = 7;

    public static final int STYLEABLE_72_INDEX_8 = 8;

    public static final int STYLEABLE_72_INDEX_9 = 9;

    /**
     * STYLEABLE_74 and STYLEABLE_76 have identical contents, so STYLEABLE_74_INDEX_1 and
     * STYLEABLE_76_INDEX_1 both read 2130969709, yet each constant is tied to its own array.
     */
    public static final int STYLEABLE_74_INDEX_0 = 0;

    public static final int STYLEABLE_74_INDEX_1 = 1;

    public static final int STYLEABLE_76_INDEX_0 = 0;

    public static final int STYLEABLE_76_INDEX_1 = 1;

    public static final int STYLEABLE_77_INDEX_0 = 0;

    public static final int STYLEABLE_77_INDEX_1 = 1;

    /**
     * Reads 16843958, whereas STYLEABLE_79_INDEX_0 reads 16842804; indexes 1 and 2 give the same
     * ids in both arrays.
     */
    public static final int STYLEABLE_78_INDEX_0 = 0;

    public static final int STYLEABLE_78_INDEX_1 = 1;

    public static final int STYLEABLE_78_INDEX_2 = 2;

    public static final int STYLEABLE_79_INDEX_0 = 0;

    public static final int STYLEABLE_79_INDEX_1 = 1;

    public static final int STYLEABLE_79_INDEX_2 = 2;

    /**
     * Index 0 reads 2130969332, which is also position 8 of STYLEABLE_21.
     */
    public static final int STYLEABLE_81_INDEX_0 = 0;

    public static final int STYLEABLE_81_INDEX_1 = 1;

    public static final int STYLEABLE_81_INDEX_2 = 2;

    /**
     * The five STYLEABLE_91 constants cover that array completely, and index 4 reads 2130969461,
     * so in this array that id does have a named position.
     */
    public static final int STYLEABLE_91_INDEX_0 = 0;

    public static final int STYLEABLE_91_INDEX_1 = 1;

    public static final int STYLEABLE_91_INDEX_2 = 2;

    public static final int STYLEABLE_91_INDEX_3 = 3;

    public static final int STYLEABLE_91_INDEX_4 = 4;

    /**
     * Positions 0 to 13 cover all fourteen ids of STYLEABLE_92. Index 11 reads 2130969132, which
     * is position 24 of STYLEABLE_94 and position 9 of STYLEABLE_72.
     */
    public static final int STYLEABLE_92_INDEX_0 = 0;

    public static final int STYLEABLE_92_INDEX_1 = 1;

    public static final int STYLEABLE_92_INDEX_2 = 2;

    public static final int STYLEABLE_92_INDEX_3 = 3;

    public static final int STYLEABLE_92_INDEX_4 = 4;

    public static final int STYLEABLE_92_INDEX_5 = 5;

    public static final int STYLEABLE_92_INDEX_6 = 6;

    public static final int STYLEABLE_92_INDEX_7 = 7;

    public static final int STYLEABLE_92_INDEX_8 = 8;

    public static final int STYLEABLE_92_INDEX_9 = 9;

    public static final int STYLEABLE_92_INDEX_10 = 10;

    public static final int STYLEABLE_92_INDEX_11 = 11;

    public static final int STYLEABLE_92_INDEX_12 = 12;

    public static final int STYLEABLE_92_INDEX_13 = 13;

    /**
     * STYLEABLE_94 constants run 0 to 26 and 29 to 33 over its 34 ids; index 0 reads 16842931.
     */
    public static final int STYLEABLE_94_INDEX_0 = 0;

    public static final int STYLEABLE_94_INDEX_1 = 1;

    public static final int STYLEABLE_94_INDEX_2 = 2;

    public static final int STYLEABLE_94_INDEX_3 = 3;

    public static final int STYLEABLE_94_INDEX_4 = 4;

    public static final int STYLEABLE_94_INDEX_5 = 5;

    public static final int STYLEABLE_94_INDEX_6 = 6;

    public static final int STYLEABLE_94_INDEX_7 = 7;

    public static final int STYLEABLE_94_INDEX_8 = 8;

    public static final int STYLEABLE_94_INDEX_9 = 9;

    public static final int STYLEABLE_94_INDEX_10 = 10;

    public static final int STYLEABLE_94_INDEX_11 = 11;

    public static final int STYLEABLE_94_INDEX_12 = 12;

    public static final int STYLEABLE_94_INDEX_13 = 13;

    public static final int STYLEABLE_94_INDEX_14 = 14;

    public static final int STYLEABLE_94_INDEX_15 = 15;

    public static final int STYLEABLE_94_INDEX_16 = 16;

    public static final int STYLEABLE_94_INDEX_17 = 17;

    public static final int STYLEABLE_94_INDEX_18 = 18;

    public static final int STYLEABLE_94_INDEX_19 = 19;

    public static final int STYLEABLE_94_INDEX_20 = 20;

    public static final int STYLEABLE_94_INDEX_21 = 21;

    public static final int STYLEABLE_94_INDEX_22 = 22;

    public static final int STYLEABLE_94_INDEX_23 = 23;

    public static final int STYLEABLE_94_INDEX_24 = 24;

    public static final int STYLEABLE_94_INDEX_25 = 25;

    public static final int STYLEABLE_94_INDEX_26 = 26;

    /**
     * The values jump from 26 to 29. STYLEABLE_94_INDEX_29 reads 2130969527 and _33 reads the last
     * id, 2130969684.
     */
    public static final int STYLEABLE_94_INDEX_29 = 29;

    public static final int STYLEABLE_94_INDEX_30 = 30;

    public static final int STYLEABLE_94_INDEX_31 = 31;

    public static final int STYLEABLE_94_INDEX_32 = 32;

    public static final int STYLEABLE_94_INDEX_33 = 33;

    /**
     * STYLEABLE_100 holds only 2130969267, which is also position 1 of STYLEABLE_30, where
     * STYLEABLE_30_INDEX_1 reads it.
     */
    public static final int STYLEABLE_100_INDEX_0 = 0;

    /**
     * One-element STYLEABLE_104 holds 2130969101, so 0 is its only valid position.
     */
    public static final int STYLEABLE_104_INDEX_0 = 0;

    /**
     * One-element STYLEABLE_105 holds 2130968668, so 0 is its only valid position.
     */
    public static final int STYLEABLE_105_INDEX_0 = 0;

    /**
     * Positions 0 to 9 cover all of STYLEABLE_107. The ids run 2130968875 to 2130968885 but skip
     * 2130968880, so index 5 reads 2130968881, not 2130968880.
     */
    public static final int STYLEABLE_107_INDEX_0 = 0;

    public static final int STYLEABLE_107_INDEX_1 = 1;

    public static final int STYLEABLE_107_INDEX_2 = 2;

    public static final int STYLEABLE_107_INDEX_3 = 3;

    public static final int STYLEABLE_107_INDEX_4 = 4;

    public static final int STYLEABLE_107_INDEX_5 = 5;

    public static final int STYLEABLE_107_INDEX_6 = 6;

    public static final int STYLEABLE_107_INDEX_7 = 7;

    public static final int STYLEABLE_107_INDEX_8 = 8;

    public static final int STYLEABLE_107_INDEX_9 = 9;

    /**
     * STYLEABLE_108 constants cover 0 to 6, 9 and 10 of its eleven ids; index 0 reads 2130968864.
     */
    public static final int STYLEABLE_108_INDEX_0 = 0;

    public static final int STYLEABLE_108_INDEX_1 = 1;

    public static final int STYLEABLE_108_INDEX_2 = 2;

    public static final int STYLEABLE_108_INDEX_3 = 3;

    public static final int STYLEABLE_108_INDEX_4 = 4;

    public static final int STYLEABLE_108_INDEX_5 = 5;

    public static final int STYLEABLE_108_INDEX_6 = 6;

    /**
     * Skips 7 and 8, which hold 2130969461 and 2130969464. STYLEABLE_108_INDEX_9 reads 2130969524
     * and _10 reads 2130969525.
     */
    public static final int STYLEABLE_108_INDEX_9 = 9;

    public static final int STYLEABLE_108_INDEX_10 = 10;

    /**
     * All eight STYLEABLE_111 positions are named; index 0 reads 16843039 and index 7 reads
     * 2130969277.
     */
    public static final int STYLEABLE_111_INDEX_0 = 0;

    public static final int STYLEABLE_111_INDEX_1 = 1;

    public static final int STYLEABLE_111_INDEX_2 = 2;

    public static final int STYLEABLE_111_INDEX_3 = 3;

    public static final int STYLEABLE_111_INDEX_4 = 4;

    public static final int STYLEABLE_111_INDEX_5 = 5;

    public static final int STYLEABLE_111_INDEX_6 = 6;

    public static final int STYLEABLE_111_INDEX_7 = 7;

    /**
     * STYLEABLE_121 constants cover 0 to 10, 12 and 14 of its 16 ids; index 0 reads 16842901.
     */
    public static final int STYLEABLE_121_INDEX_0 = 0;

    public static final int STYLEABLE_121_INDEX_1 = 1;

    public static final int STYLEABLE_121_INDEX_2 = 2;

    public static final int STYLEABLE_121_INDEX_3 = 3;

    public static final int STYLEABLE_121_INDEX_4 = 4;

    public static final int STYLEABLE_121_INDEX_5 = 5;

    public static final int STYLEABLE_121_INDEX_6 = 6;

    public static final int STYLEABLE_121_INDEX_7 = 7;

    public static final int STYLEABLE_121_INDEX_8 = 8;

    public static final int STYLEABLE_121_INDEX_9 = 9;

    public static final int STYLEABLE_121_INDEX_10 = 10;

    /**
     * Reads 2130969034; position 11, holding 16844165, has no constant.
     */
    public static final int STYLEABLE_121_INDEX_12 = 12;

    /**
     * Reads 2130969577. Positions 13 and 15, holding 2130969043 and 2130969632, have no constants.
     */
    public static final int STYLEABLE_121_INDEX_14 = 14;

    /**
     * One-element STYLEABLE_122 holds 2130969627, so 0 is its only valid position.
     */
    public static final int STYLEABLE_122_INDEX_0 = 0;

    /**
     * STYLEABLE_123 constants cover 0 to 54 and 57 to 64 of its 65 ids; index 0 reads 16842766.
     */
    public static final int STYLEABLE_123_INDEX_0 = 0;

    public static final int STYLEABLE_123_INDEX_1 = 1;

    public static final int STYLEABLE_123_INDEX_2 = 2;

    public static final int STYLEABLE_123_INDEX_3 = 3;

    public static final int STYLEABLE_123_INDEX_4 = 4;

    public static final int STYLEABLE_123_INDEX_5 = 5;

    public static final int STYLEABLE_123_INDEX_6 = 6;

    public static final int STYLEABLE_123_INDEX_7 = 7;

    public static final int STYLEABLE_123_INDEX_8 = 8;

    public static final int STYLEABLE_123_INDEX_9 = 9;

    public static final int STYLEABLE_123_INDEX_10 = 10;

    public static final int STYLEABLE_123_INDEX_11 = 11;

    public static final int STYLEABLE_123_INDEX_12 = 12;

    public static final int STYLEABLE_123_INDEX_13 = 13;

    public static final int STYLEABLE_123_INDEX_14 = 14;

    public static final int STYLEABLE_123_INDEX_15 = 15;

    public static final int STYLEABLE_123_INDEX_16 = 16;

    public static final int STYLEABLE_123_INDEX_17 = 17;

    public static final int STYLEABLE_123_INDEX_18 = 18;

    public static final int STYLEABLE_123_INDEX_19 = 19;

    public static final int STYLEABLE_123_INDEX_20 = 20;

    public static final int STYLEABLE_123_INDEX_21 = 21;

    public static final int STYLEABLE_123_INDEX_22 = 22;

    public static final int STYLEABLE_123_INDEX_23 = 23;

    public static final int STYLEABLE_123_INDEX_24 = 24;

    public static final int STYLEABLE_123_INDEX_25 = 25;

    public static final int STYLEABLE_123_INDEX_26 = 26;

    public static final int STYLEABLE_123_INDEX_27 = 27;

    public static final int STYLEABLE_123_INDEX_28 = 28;

    public static final int STYLEABLE_123_INDEX_29 = 29;

    public static final int STYLEABLE_123_INDEX_30 = 30;

    public static final int STYLEABLE_123_INDEX_31 = 31;

    public static final int STYLEABLE_123_INDEX_32 = 32;

    public static final int STYLEABLE_123_INDEX_33 = 33;

    public static final int STYLEABLE_123_INDEX_34 = 34;

    public static final int STYLEABLE_123_INDEX_35 = 35;

    public static final int STYLEABLE_123_INDEX_36 = 36;

    public static final int STYLEABLE_123_INDEX_37 = 37;

    public static final int STYLEABLE_123_INDEX_38 = 38;

    public static final int STYLEABLE_123_INDEX_39 = 39;

    public static final int STYLEABLE_123_INDEX_40 = 40;

    public static final int STYLEABLE_123_INDEX_41 = 41;

    public static final int STYLEABLE_123_INDEX_42 = 42;

    public static final int STYLEABLE_123_INDEX_43 = 43;

    public static final int STYLEABLE_123_INDEX_44 = 44;

    public static final int STYLEABLE_123_INDEX_45 = 45;

    public static final int STYLEABLE_123_INDEX_46 = 46;

    public static final int STYLEABLE_123_INDEX_47 = 47;

    public static final int STYLEABLE_123_INDEX_48 = 48;

    public static final int STYLEABLE_123_INDEX_49 = 49;

    public static final int STYLEABLE_123_INDEX_50 = 50;

    public static final int STYLEABLE_123_INDEX_51 = 51;

    public static final int STYLEABLE_123_INDEX_52 = 52;

    public static final int STYLEABLE_123_INDEX_53 = 53;

    public static final int STYLEABLE_123_INDEX_54 = 54;

    /**
     * The values jump from 54 to 57 over 2130969461 and 2130969464; STYLEABLE_123_INDEX_57 reads
     * 2130969510.
     */
    public static final int STYLEABLE_123_INDEX_57 = 57;

    public static final int STYLEABLE_123_INDEX_58 = 58;

    public static final int STYLEABLE_123_INDEX_59 = 59;

    public static final int STYLEABLE_123_INDEX_60 = 60;

    public static final int STYLEABLE_123_INDEX_61 = 61;

    public static final int STYLEABLE_123_INDEX_62 = 62;

    public static final int STYLEABLE_123_INDEX_63 = 63;

    /**
     * Last valid position of STYLEABLE_123 and reads 2130969539; a value of 65 would be out of
     * range.
     */
    public static final int STYLEABLE_123_INDEX_64 = 64;

    /**
     * All three STYLEABLE_124 positions are named. Index 0 reads 16842804, the id that also opens
     * STYLEABLE_16, STYLEABLE_17, STYLEABLE_26, STYLEABLE_79 and STYLEABLE_126.
     */
    public static final int STYLEABLE_124_INDEX_0 = 0;

    public static final int STYLEABLE_124_INDEX_1 = 1;

    public static final int STYLEABLE_124_INDEX_2 = 2;

    static {
        // Runs once, while StyleableIds is initialized, and assigns each array field once in
        // numeric order. Until it has run, every STYLEABLE array field is null; the INDEX
        // constants are unaffected because their values are fixed at compile time. Each new
        // int[]{...} makes a fresh array, so no two fields share an array object.
        STYLEABLE_1 = new int[]{2130968640, 2130968647, 2130968648, 2130968858, 2130968859, 2130968860, 2130968861, 2130968862,
                2130968863, 2130968902, 2130968919, 2130968920, 2130968951, 2130969055, 2130969062, 2130969068,
                2130969069, 2130969073, 2130969094, 2130969115, 2130969236, 2130969333, 2130969391, 2130969400,
                2130969401, 2130969532, 2130969536, 2130969662, 2130969675};
        STYLEABLE_2 = new int[]{16842931};
        STYLEABLE_3 = new int[]{16843071};
        // new int[0] gives STYLEABLE_4 an empty array rather than null.
        STYLEABLE_4 = new int[0];
        STYLEABLE_5 = new int[]{2130968640, 2130968647, 2130968781, 2130969055, 2130969536, 2130969675};
        STYLEABLE_6 = new int[]{2130968973, 2130969100};
        STYLEABLE_7 = new int[]{16842994, 2130968701, 2130968702, 2130969225, 2130969226, 2130969329, 2130969474, 2130969476};
        STYLEABLE_8 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        STYLEABLE_9 = new int[]{16842960, 16843161};
        STYLEABLE_10 = new int[]{16843161, 16843849, 16843850, 16843851};
        // The INDEX constants depend on this order. STYLEABLE_11_INDEX_5 reads 2130969215 only
        // because that is the sixth value written here.
        STYLEABLE_11 = new int[]{16842964, 16843919, 16844096, 2130968951, 2130968974, 2130969215, 2130969216, 2130969522};
        STYLEABLE_12 = new int[]{2130969516, 2130969517, 2130969519, 2130969520};
        STYLEABLE_13 = new int[]{2130969211, 2130969212, 2130969213};
        STYLEABLE_14 = new int[]{16843033, 2130969495, 2130969660, 2130969661};
        STYLEABLE_15 = new int[]{16843074, 2130969656, 2130969657, 2130969658};
        STYLEABLE_16 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        STYLEABLE_17 = new int[]{16842804, 2130968634, 2130968635, 2130968636, 2130968637, 2130968638, 2130968932, 2130968933,
                2130968934, 2130968935, 2130968937, 2130968938, 2130968939, 2130968940, 2130968955, 2130969003,
                2130969034, 2130969043, 2130969141, 2130969218, 2130969577, 2130969632};
        // The values are laid out eight per line after the first, so position k sits in column k
        // mod 8 of line k div 8; the last line has seven, giving 127 in all.
        STYLEABLE_18 = new int[]{16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583,
                2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592,
                2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600,
                2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
                2130968609, 2130968610, 2130968614, 2130968615, 2130968616, 2130968617, 2130968618, 2130968633,
                2130968676, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968704, 2130968705,
                2130968730, 2130968739, 2130968794, 2130968795, 2130968796, 2130968798, 2130968799, 2130968800,
                2130968801, 2130968818, 2130968820, 2130968831, 2130968873, 2130968916, 2130968917, 2130968918,
                2130968922, 2130968927, 2130968944, 2130968945, 2130968948, 2130968949, 2130968950, 2130969068,
                2130969086, 2130969221, 2130969222, 2130969223, 2130969224, 2130969227, 2130969228, 2130969229,
                2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969358, 2130969359,
                2130969360, 2130969390, 2130969392, 2130969408, 2130969410, 2130969411, 2130969412, 2130969454,
                2130969455, 2130969456, 2130969457, 2130969486, 2130969487, 2130969543, 2130969600, 2130969602,
                2130969603, 2130969604, 2130969606, 2130969607, 2130969608, 2130969609, 2130969620, 2130969621,
                2130969677, 2130969678, 2130969680, 2130969681, 2130969713, 2130969727, 2130969728, 2130969729,
                2130969730, 2130969731, 2130969732, 2130969733, 2130969734, 2130969735, 2130969736};
        STYLEABLE_19 = new int[]{2130968641, 2130968651, 2130968652, 2130968654, 2130968655, 2130968656, 2130969070, 2130969071,
                2130969279, 2130969339, 2130969711, 2130969712};
        STYLEABLE_20 = new int[]{16843065, 2130969060, 2130969095, 2130969290, 2130969467, 2130969469, 2130969689, 2130969692,
                2130969694};
        STYLEABLE_21 = new int[]{2130968649, 2130968951, 2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130969063,
                2130969332, 2130969351, 2130969353, 2130969354};
        STYLEABLE_22 = new int[]{16843072, 2130969109};
        // Reordering or inserting values here shifts every STYLEABLE_23_INDEX constant from that
        // point on. For example, an id added before 2130969461 would move it from 17 to 18.
        STYLEABLE_23 = new int[]{16843039, 16843040, 16843840, 2130968649, 2130968663, 2130968664, 2130968665, 2130968666,
                2130968667, 2130968669, 2130968670, 2130968671, 2130969049, 2130969351, 2130969353, 2130969354,
                2130969357, 2130969461, 2130969464};
        STYLEABLE_24 = new int[]{2130968619};
        STYLEABLE_25 = new int[]{16843071, 16843072, 2130968708, 2130968709, 2130968710, 2130968712, 2130968713, 2130968714,
                2130968864, 2130968865, 2130968867, 2130968868, 2130968870};
        // The first line holds nine values and each later line eight, so positions cannot be read
        // off by column alone. Counting gives 2130968965 at position 32 and 2130969637 at 41,
        // matching STYLEABLE_26_INDEX_41.
        STYLEABLE_26 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968733, 2130968734,
                2130968737, 2130968738, 2130968740, 2130968741, 2130968742, 2130968744, 2130968745, 2130968746,
                2130968747, 2130968748, 2130968749, 2130968750, 2130968755, 2130968756, 2130968757, 2130968759,
                2130968774, 2130968775, 2130968776, 2130968777, 2130968778, 2130968779, 2130968780, 2130968965,
                2130969061, 2130969074, 2130969078, 2130969423, 2130969461, 2130969464, 2130969471, 2130969622,
                2130969637};
        STYLEABLE_27 = new int[]{2130968732, 2130968751, 2130968752, 2130968753, 2130969458, 2130969477, 2130969478};
        STYLEABLE_28 = new int[]{2130969096, 2130969098, 2130969099};
        STYLEABLE_29 = new int[]{2130968770, 2130968773};
        STYLEABLE_30 = new int[]{2130968771, 2130969267, 2130969459};
        STYLEABLE_31 = new int[]{2130968785, 2130968786, 2130968787, 2130968871, 2130968976, 2130968977, 2130968978, 2130968979,
                2130968980, 2130968981, 2130968982, 2130968983, 2130968990, 2130969045, 2130969282, 2130969449,
                2130969451, 2130969523, 2130969662, 2130969664, 2130969665, 2130969672, 2130969676};
        STYLEABLE_32 = new int[]{2130969149, 2130969150};
        STYLEABLE_33 = new int[]{16843173, 16843551, 16844359, 2130968620, 2130969137};
        STYLEABLE_34 = new int[]{16843015, 2130968699, 2130968706, 2130968707};
        STYLEABLE_35 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
                16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
                16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968623, 2130968624,
                2130968658, 2130968659, 2130968660, 2130968726, 2130968853, 2130968854, 2130968931, 2130969014,
                2130969015, 2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022,
                2130969023, 2130969024, 2130969025, 2130969026, 2130969028, 2130969029, 2130969030, 2130969031,
                2130969032, 2130969051, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156,
                2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164,
                2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172,
                2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180,
                2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188,
                2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196,
                2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205,
                2130969206, 2130969209, 2130969214, 2130969323, 2130969324, 2130969366, 2130969383, 2130969388,
                2130969402, 2130969403, 2130969404, 2130969697, 2130969699, 2130969701, 2130969718};
        STYLEABLE_36 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
                16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
                16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968658, 2130968659, 2130968660,
                2130968726, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968850, 2130968853,
                2130968854, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019, 2130969020,
                2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969026, 2130969028, 2130969029,
                2130969030, 2130969031, 2130969032, 2130969051, 2130969143, 2130969151, 2130969152, 2130969153,
                2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161,
                2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169,
                2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177,
                2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185,
                2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193,
                2130969194, 2130969195, 2130969196, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202,
                2130969203, 2130969204, 2130969205, 2130969206, 2130969209, 2130969210, 2130969214};
        STYLEABLE_37 = new int[]{2130968856, 2130969387};
        STYLEABLE_38 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
                16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
                16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
                2130968623, 2130968624, 2130968658, 2130968659, 2130968660, 2130968726, 2130968849, 2130968853,
                2130968854, 2130968915, 2130968931, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018,
                2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969026,
                2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969051, 2130969151, 2130969152,
                2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160,
                2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168,
                2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177,
                2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185,
                2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969193, 2130969194,
                2130969195, 2130969196, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203,
                2130969204, 2130969205, 2130969206, 2130969209, 2130969214, 2130969323, 2130969324, 2130969366,
                2130969383, 2130969388, 2130969404, 2130969699, 2130969701};
        STYLEABLE_39 = new int[]{2130969136, 2130969521};
        STYLEABLE_40 = new int[]{16842931, 2130969146, 2130969147, 2130969148, 2130969197, 2130969207, 2130969208};
        STYLEABLE_41 = new int[]{2130968631, 2130968896, 2130968897, 2130968898, 2130968899, 2130968900, 2130968901, 2130968903,
                2130968904, 2130968905, 2130969288};
        STYLEABLE_42 = new int[]{2130968629, 2130968630, 2130968657, 2130968793, 2130968936, 2130969048, 2130969485, 2130969644};
        STYLEABLE_43 = new int[]{2130968951};
        STYLEABLE_44 = new int[]{2130968784, 2130968951, 2130968984, 2130969061, 2130969471, 2130969475};
        STYLEABLE_45 = new int[]{2130968661, 2130968662};
        // Position 4 here is 2130968951 and positions 13 and 14 are 2130969461 and 2130969464,
        // consistent with the gap in the STYLEABLE_46 constants.
        STYLEABLE_46 = new int[]{16842766, 2130968649, 2130968650, 2130968675, 2130968951, 2130968965, 2130968996, 2130968997,
                2130969061, 2130969072, 2130969281, 2130969398, 2130969423, 2130969461, 2130969464, 2130969471,
                2130969708};
        // Written as a one-element array, so STYLEABLE_47.length is 1 and STYLEABLE_47_INDEX_0 is
        // the only index in range.
        STYLEABLE_47 = new int[]{2130968661};
        STYLEABLE_48 = new int[]{2130969126, 2130969219};
        STYLEABLE_49 = new int[]{2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041};
        STYLEABLE_50 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969033, 2130969042, 2130969043, 2130969044,
                2130969706};
        STYLEABLE_51 = new int[]{16843017, 16843264, 2130969046};
        STYLEABLE_52 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
                16844049, 16844050, 16844051};
        STYLEABLE_53 = new int[]{16843173, 16844052};
        STYLEABLE_54 = new int[]{2130968622, 2130968672, 2130968693, 2130968872, 2130968893, 2130969087, 2130969088, 2130969089,
                2130969090, 2130969349, 2130969425, 2130969426, 2130969427, 2130969720};
        STYLEABLE_55 = new int[]{2130969351, 2130969353, 2130969354, 2130969357};
        STYLEABLE_56 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
                16843560, 16843770, 16843840, 2130968895, 2130969047, 2130969323, 2130969325, 2130969697, 2130969699,
                2130969701};
        STYLEABLE_57 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
                16843840, 2130968895, 2130969047, 2130969323, 2130969325, 2130969699, 2130969701, 2130969722,
                2130969723, 2130969724, 2130969725, 2130969726};
        STYLEABLE_58 = new int[]{2130968895, 2130968931, 2130969047, 2130969134, 2130969325, 2130969366, 2130969378, 2130969379,
                2130969380, 2130969381, 2130969479, 2130969699};
        STYLEABLE_59 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
                16843840, 2130968895, 2130969047, 2130969323, 2130969325, 2130969699, 2130969701, 2130969721,
                2130969722, 2130969723, 2130969724, 2130969725};
        STYLEABLE_60 = new int[]{2130969047, 2130969325, 2130969326, 2130969327, 2130969341, 2130969343, 2130969344, 2130969703,
                2130969704, 2130969705, 2130969715, 2130969716, 2130969717};
        STYLEABLE_61 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
                2130968658, 2130968659, 2130968660, 2130968726, 2130968853, 2130968854, 2130969051, 2130969151,
                2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159,
                2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167,
                2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175,
                2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183,
                2130969184, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192,
                2130969193, 2130969194, 2130969195, 2130969196, 2130969198, 2130969199, 2130969200, 2130969201,
                2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969209, 2130969214, 2130969280,
                2130969284, 2130969289, 2130969293};
        STYLEABLE_62 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968920, 2130968925, 2130969285, 2130969470};
        STYLEABLE_63 = new int[]{16842931, 16842996, 16842997, 16843137};
        STYLEABLE_64 = new int[]{2130969093, 2130969097};
        STYLEABLE_65 = new int[]{16843436, 16843437};
        STYLEABLE_66 = new int[]{2130968642, 2130968643, 2130968644, 2130968645};
        STYLEABLE_67 = new int[]{2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244};
        STYLEABLE_68 = new int[]{16843296};
        // Counting across the three lines of 9, 8 and 4 values puts 2130969524 at position 19, the
        // value STYLEABLE_69_INDEX_19 expects.
        STYLEABLE_69 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968649, 2130968650, 2130968880,
                2130968951, 2130969073, 2130969075, 2130969076, 2130969077, 2130969079, 2130969080, 2130969423,
                2130969461, 2130969464, 2130969524, 2130969525};
        STYLEABLE_70 = new int[]{2130968731, 2130969458, 2130969478};
        STYLEABLE_71 = new int[]{16843277, 2130968906, 2130968907, 2130968908, 2130968909, 2130969338, 2130969409, 2130969742,
                2130969743, 2130969744};
        STYLEABLE_72 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969107, 2130969119, 2130969120, 2130969127,
                2130969128, 2130969132};
        STYLEABLE_73 = new int[]{16843237, 2130968711, 2130968733, 2130968735, 2130968736, 2130968737, 2130969423, 2130969461,
                2130969464, 2130969518, 2130969524, 2130969525};
        // Written with the same literal values as STYLEABLE_76 below, so the index constants for
        // both arrays read the same ids.
        STYLEABLE_74 = new int[]{2130968706, 2130969709};
        STYLEABLE_75 = new int[]{2130968921, 2130968923, 2130968924, 2130968926};
        STYLEABLE_76 = new int[]{2130968706, 2130969709};
        STYLEABLE_77 = new int[]{2130969461, 2130969464};
        STYLEABLE_78 = new int[]{16843958, 16844159, 2130969218};
        STYLEABLE_79 = new int[]{16842804, 16844159, 2130969218};
        STYLEABLE_80 = new int[]{2130968772, 2130969135};
        STYLEABLE_81 = new int[]{2130969332, 2130969533, 2130969663};
        STYLEABLE_82 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        STYLEABLE_83 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
                16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968621, 2130968857,
                2130969079, 2130969080, 2130969340, 2130969468, 2130969683};
        STYLEABLE_84 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969397, 2130969526};
        STYLEABLE_85 = new int[]{2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299};
        STYLEABLE_86 = new int[]{2130968623, 2130968624, 2130968931, 2130969322, 2130969324, 2130969366, 2130969402, 2130969403,
                2130969404, 2130969699};
        STYLEABLE_87 = new int[]{2130969342, 2130969345};
        STYLEABLE_88 = new int[]{2130968627, 2130968894, 2130969143, 2130969300, 2130969323, 2130969472};
        STYLEABLE_89 = new int[]{2130968910, 2130969144};
        STYLEABLE_90 = new int[]{2130969574, 2130969575, 2130969576};
        STYLEABLE_91 = new int[]{16843093, 16843097, 16843173, 2130969238, 2130969461};
        STYLEABLE_92 = new int[]{2130968649, 2130968951, 2130969105, 2130969106, 2130969111, 2130969112, 2130969116, 2130969117,
                2130969118, 2130969130, 2130969131, 2130969132, 2130969140, 2130969286};
        STYLEABLE_93 = new int[]{2130969054, 2130969114, 2130969287};
        STYLEABLE_94 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968678, 2130968923, 2130968924, 2130968942,
                2130968951, 2130969054, 2130969106, 2130969108, 2130969110, 2130969111, 2130969112, 2130969113,
                2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969129,
                2130969132, 2130969133, 2130969286, 2130969461, 2130969464, 2130969527, 2130969528, 2130969529,
                2130969530, 2130969684};
        STYLEABLE_95 = new int[]{2130968769, 2130969573};
        STYLEABLE_96 = new int[]{2130968632, 2130968928, 2130968929, 2130968930, 2130969217, 2130969276, 2130969283, 2130969328,
                2130969336, 2130969347, 2130969424, 2130969490, 2130969491, 2130969492, 2130969493, 2130969494,
                2130969685, 2130969686, 2130969687};
        STYLEABLE_97 = new int[]{16843126, 16843465, 2130969348};
        STYLEABLE_98 = new int[]{2130969515};
        STYLEABLE_99 = new int[]{16842972, 16843551, 2130969185, 2130969323, 2130969718};
        STYLEABLE_100 = new int[]{2130969267};
        STYLEABLE_101 = new int[]{2130969291, 2130969710};
        STYLEABLE_102 = new int[]{2130969350, 2130969356};
        STYLEABLE_103 = new int[]{16842948, 16842987, 16842993, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002,
                2130969145, 2130969422, 2130969484, 2130969508};
        STYLEABLE_104 = new int[]{2130969101};
        STYLEABLE_105 = new int[]{2130968668};
        STYLEABLE_106 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968774, 2130968848, 2130968911, 2130969050,
                2130969081, 2130969142, 2130969405, 2130969406, 2130969452, 2130969453, 2130969531, 2130969540,
                2130969719};
        STYLEABLE_107 = new int[]{2130968875, 2130968876, 2130968877, 2130968878, 2130968879, 2130968881, 2130968882, 2130968883,
                2130968884, 2130968885};
        STYLEABLE_108 = new int[]{2130968864, 2130968865, 2130968866, 2130968867, 2130968868, 2130968869, 2130968870, 2130969461,
                2130969464, 2130969524, 2130969525};
        STYLEABLE_109 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969052, 2130969053, 2130969138, 2130969139,
                2130969645, 2130969646, 2130969647, 2130969648, 2130969649, 2130969653, 2130969654, 2130969655,
                2130969659, 2130969689, 2130969690, 2130969691, 2130969693};
        STYLEABLE_110 = new int[]{2130969481, 2130969482, 2130969483};
        STYLEABLE_111 = new int[]{16843039, 2130968612, 2130968625, 2130968646, 2130968649, 2130968650, 2130968951, 2130969277};
        STYLEABLE_112 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969391};
        STYLEABLE_113 = new int[]{16842960, 2130968855};
        // Same six values as STYLEABLE_8, in a separate array.
        STYLEABLE_114 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        STYLEABLE_115 = new int[]{16843161};
        STYLEABLE_116 = new int[]{2130968912};
        STYLEABLE_117 = new int[]{16843044, 16843045, 16843074, 2130969473, 2130969489, 2130969541, 2130969542, 2130969544,
                2130969650, 2130969651, 2130969652, 2130969688, 2130969695, 2130969696};
        STYLEABLE_118 = new int[]{2130969709};
        STYLEABLE_119 = new int[]{16842754, 16842994, 16843087};
        STYLEABLE_120 = new int[]{2130969545, 2130969546, 2130969547, 2130969548, 2130969549, 2130969550, 2130969551, 2130969552,
                2130969553, 2130969554, 2130969555, 2130969556, 2130969557, 2130969558, 2130969559, 2130969560,
                2130969561, 2130969562, 2130969563, 2130969564, 2130969565, 2130969566, 2130969568, 2130969570,
                2130969571, 2130969572};
        // Nine values on the first line and seven on the second; 2130969034 lands at position 12
        // and 2130969577 at 14, the two ids named beyond 10.
        STYLEABLE_121 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
                16843108, 16843692, 16844165, 2130969034, 2130969043, 2130969577, 2130969632};
        STYLEABLE_122 = new int[]{2130969627};
        STYLEABLE_123 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 2130968682, 2130968683, 2130968684, 2130968685,
                2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968887,
                2130968888, 2130968889, 2130968890, 2130968891, 2130968892, 2130968957, 2130968958, 2130968959,
                2130968960, 2130968961, 2130968962, 2130968966, 2130968967, 2130968968, 2130968969, 2130968970,
                2130968971, 2130968972, 2130968975, 2130969056, 2130969057, 2130969058, 2130969059, 2130969064,
                2130969065, 2130969066, 2130969067, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365,
                2130969384, 2130969385, 2130969386, 2130969394, 2130969395, 2130969396, 2130969461, 2130969464,
                2130969510, 2130969511, 2130969512, 2130969513, 2130969514, 2130969537, 2130969538, 2130969539};
        // Three values, matching STYLEABLE_124_INDEX_0 to STYLEABLE_124_INDEX_2.
        STYLEABLE_124 = new int[]{16842804, 2130968963, 2130968964};
        STYLEABLE_125 = new int[]{16842927, 16843072, 2130968700, 2130968782, 2130968783, 2130968858, 2130968859, 2130968860,
                2130968861, 2130968862, 2130968863, 2130969236, 2130969237, 2130969278, 2130969286, 2130969330,
                2130969331, 2130969391, 2130969532, 2130969534, 2130969535, 2130969662, 2130969666, 2130969667,
                2130969668, 2130969669, 2130969670, 2130969671, 2130969673, 2130969674};
        STYLEABLE_126 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968649};
        STYLEABLE_127 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
                16843770, 16843840, 2130969697};
        STYLEABLE_128 = new int[]{16842960, 2130968639, 2130968851, 2130968852, 2130968946, 2130969144, 2130969320, 2130969366,
                2130969509, 2130969698, 2130969700};
        STYLEABLE_129 = new int[]{2130968855, 2130969418, 2130969419, 2130969420, 2130969421};
        STYLEABLE_130 = new int[]{16842752, 16842970, 2130969352, 2130969355, 2130969642};
        STYLEABLE_131 = new int[]{16842964, 2130968649, 2130968650};
        STYLEABLE_132 = new int[]{16842948};
        // Final assignment; after it every STYLEABLE field from 1 to 133 holds a non-null array.
        STYLEABLE_133 = new int[]{16842960, 16842994, 16842995};
    }
}
