/*
 * Supplies fixed sets of attribute ids as int arrays, plus int constants that give a position
 * inside one of those arrays. A caller is expected to pass a STYLEABLE_n array as the set of ids
 * to look up, then read a single entry of the result with a matching STYLEABLE_n_INDEX_k value.
 * Nothing is computed at run time: every member is a static final field with a literal value, and
 * the class has no methods or instance state. A position constant means something only against its
 * own array. For example, STYLEABLE_9_INDEX_38 (38) selects STYLEABLE_9[38] = 2130903919, while 38
 * would fall outside most of the other, shorter sets.
 */
package app.resources3;

/**
 * Attribute id sets for styled views, with the position of each attribute inside its set.
 * A {@code STYLEABLE_n_INDEX_k} constant is the position {@code k} inside {@code STYLEABLE_n}.
 */
public abstract class StyleableAttrs {
    /**
     * Each static final int here has a literal initializer, so it is a compile-time constant that
     * Java copies into any class reading it. Changing a value therefore has no effect on those
     * readers until they are recompiled too. Traced: STYLEABLE_6_INDEX_0 = 0 selects
     * STYLEABLE_6[0] = 16843840.
     */
    public static final int STYLEABLE_6_INDEX_0 = 0;
    /**
     * Constants for different sets are interleaved, and their declaration order has no effect
     * because each value is written out. STYLEABLE_9 holds 41 ids, so 38, 39 and 40 are its last
     * three positions, and 40 is the highest value any STYLEABLE_9 position can take.
     */
    public static final int STYLEABLE_9_INDEX_38 = 38;
    /**
     * STYLEABLE_35 holds 21 ids, so its positions run from 0 to 20. Position 6 is the first entry
     * after its six leading smaller ids: STYLEABLE_35[6] = 2130903230.
     */
    public static final int STYLEABLE_35_INDEX_6 = 6;
    /**
     * STYLEABLE_68 holds 25 consecutive-looking ids starting at 2130904041. Position 9 therefore
     * reads STYLEABLE_68[9] = 2130904050.
     */
    public static final int STYLEABLE_68_INDEX_9 = 9;
    /**
     * STYLEABLE_71 is the largest indexed set here, with 62 ids at positions 0 to 61. Position 19
     * reads STYLEABLE_71[19] = 2130903403.
     */
    public static final int STYLEABLE_71_INDEX_19 = 19;
    /**
     * A position constant must equal the slot where its id actually sits. If an id is inserted
     * into or removed from a STYLEABLE_n array before that slot, every later STYLEABLE_n_INDEX_k
     * has to be renumbered, or it will silently read a neighbouring attribute.
     */
    public static final int STYLEABLE_6_INDEX_1 = 1;
    public static final int STYLEABLE_9_INDEX_39 = 39;
    public static final int STYLEABLE_35_INDEX_7 = 7;
    public static final int STYLEABLE_68_INDEX_10 = 10;
    public static final int STYLEABLE_71_INDEX_20 = 20;
    public static final int STYLEABLE_6_INDEX_2 = 2;
    public static final int STYLEABLE_9_INDEX_40 = 40;
    public static final int STYLEABLE_35_INDEX_8 = 8;
    public static final int STYLEABLE_68_INDEX_11 = 11;
    public static final int STYLEABLE_71_INDEX_21 = 21;
    public static final int STYLEABLE_6_INDEX_3 = 3;
    public static final int STYLEABLE_35_INDEX_9 = 9;
    public static final int STYLEABLE_68_INDEX_12 = 12;
    public static final int STYLEABLE_71_INDEX_22 = 22;
    public static final int STYLEABLE_6_INDEX_4 = 4;
    /**
     * STYLEABLE_10 holds 7 ids, and positions 0 to 6 each have a constant in this class. Position
     * 0 reads STYLEABLE_10[0] = 2130903297.
     */
    public static final int STYLEABLE_10_INDEX_0 = 0;
    public static final int STYLEABLE_35_INDEX_10 = 10;
    public static final int STYLEABLE_68_INDEX_13 = 13;
    public static final int STYLEABLE_71_INDEX_23 = 23;
    public static final int STYLEABLE_6_INDEX_5 = 5;
    public static final int STYLEABLE_10_INDEX_1 = 1;
    public static final int STYLEABLE_35_INDEX_11 = 11;
    public static final int STYLEABLE_68_INDEX_14 = 14;
    public static final int STYLEABLE_71_INDEX_24 = 24;
    public static final int STYLEABLE_6_INDEX_6 = 6;
    public static final int STYLEABLE_10_INDEX_2 = 2;
    public static final int STYLEABLE_35_INDEX_12 = 12;
    public static final int STYLEABLE_68_INDEX_15 = 15;
    public static final int STYLEABLE_71_INDEX_25 = 25;
    public static final int STYLEABLE_6_INDEX_7 = 7;
    public static final int STYLEABLE_10_INDEX_3 = 3;
    public static final int STYLEABLE_35_INDEX_13 = 13;
    public static final int STYLEABLE_68_INDEX_16 = 16;
    public static final int STYLEABLE_71_INDEX_26 = 26;
    public static final int STYLEABLE_10_INDEX_4 = 4;
    /**
     * The EXTRA_INDEX names tie a value to no particular set, so go by the code that uses one. The
     * value 6 is a valid position only in a set of at least seven ids. Against a two-id set such
     * as STYLEABLE_19, it would throw ArrayIndexOutOfBoundsException.
     */
    public static final int EXTRA_INDEX_1 = 6;
    public static final int STYLEABLE_68_INDEX_17 = 17;
    public static final int STYLEABLE_71_INDEX_27 = 27;
    /**
     * EXTRA_INDEX_2 and EXTRA_INDEX_4 are both 0. Equal positions do not mean equal attributes,
     * because each reads whatever its own set holds at slot 0.
     */
    public static final int EXTRA_INDEX_2 = 0;
    public static final int EXTRA_INDEX_3 = 2;
    public static final int EXTRA_INDEX_4 = 0;
    /**
     * A position of 7 needs a set of eight or more ids. STYLEABLE_10, with seven, would already be
     * one too short.
     */
    public static final int EXTRA_INDEX_5 = 7;
    /**
     * Traced: STYLEABLE_6[8] = 2130903251. STYLEABLE_6 has 13 entries, so 12 is its highest valid
     * position.
     */
    public static final int STYLEABLE_6_INDEX_8 = 8;
    public static final int STYLEABLE_10_INDEX_5 = 5;
    public static final int STYLEABLE_35_INDEX_14 = 14;
    public static final int STYLEABLE_68_INDEX_18 = 18;
    public static final int STYLEABLE_71_INDEX_28 = 28;
    public static final int STYLEABLE_6_INDEX_9 = 9;
    public static final int STYLEABLE_10_INDEX_6 = 6;
    public static final int STYLEABLE_35_INDEX_15 = 15;
    public static final int STYLEABLE_68_INDEX_19 = 19;
    public static final int STYLEABLE_71_INDEX_29 = 29;
    public static final int STYLEABLE_6_INDEX_10 = 10;
    public static final int STYLEABLE_35_INDEX_16 = 16;
    /**
     * STYLEABLE_55 holds the single id 2130903249, so 0 is its only valid position.
     */
    public static final int STYLEABLE_55_INDEX_0 = 0;
    public static final int STYLEABLE_68_INDEX_20 = 20;
    public static final int STYLEABLE_71_INDEX_30 = 30;
    public static final int STYLEABLE_6_INDEX_11 = 11;
    public static final int STYLEABLE_35_INDEX_19 = 19;
    public static final int STYLEABLE_68_INDEX_21 = 21;
    public static final int STYLEABLE_71_INDEX_31 = 31;
    public static final int STYLEABLE_35_INDEX_20 = 20;
    public static final int STYLEABLE_68_INDEX_22 = 22;
    public static final int STYLEABLE_71_INDEX_32 = 32;
    /**
     * STYLEABLE_57 holds 10 ids, and positions 0 to 9 all have constants. Position 0 reads
     * STYLEABLE_57[0] = 2130903387.
     */
    public static final int STYLEABLE_57_INDEX_0 = 0;
    public static final int STYLEABLE_68_INDEX_23 = 23;
    public static final int STYLEABLE_71_INDEX_33 = 33;
    public static final int STYLEABLE_57_INDEX_1 = 1;
    public static final int STYLEABLE_68_INDEX_24 = 24;
    public static final int STYLEABLE_71_INDEX_34 = 34;
    /**
     * STYLEABLE_9[0] = 16842804, which is also the first entry of STYLEABLE_1, STYLEABLE_44,
     * STYLEABLE_72, STYLEABLE_74 and EXTRA_STYLEABLE_16. The same id can appear in several sets at
     * different positions. For example, 2130903908 sits at STYLEABLE_9[36] but at STYLEABLE_6[11],
     * so one set's position constants must never be reused for another set.
     */
    public static final int STYLEABLE_9_INDEX_0 = 0;
    /**
     * STYLEABLE_37 holds 9 ids. Position 1 reads STYLEABLE_37[1] = 2130903416.
     */
    public static final int STYLEABLE_37_INDEX_1 = 1;
    public static final int STYLEABLE_57_INDEX_2 = 2;
    public static final int STYLEABLE_71_INDEX_35 = 35;
    public static final int STYLEABLE_9_INDEX_2 = 2;
    public static final int STYLEABLE_37_INDEX_2 = 2;
    public static final int STYLEABLE_57_INDEX_3 = 3;
    /**
     * STYLEABLE_69 holds 16 ids. Position 0 reads its smallest, 16842901.
     */
    public static final int STYLEABLE_69_INDEX_0 = 0;
    public static final int STYLEABLE_71_INDEX_36 = 36;
    public static final int STYLEABLE_9_INDEX_3 = 3;
    public static final int STYLEABLE_37_INDEX_3 = 3;
    public static final int STYLEABLE_57_INDEX_4 = 4;
    public static final int STYLEABLE_69_INDEX_1 = 1;
    public static final int STYLEABLE_71_INDEX_37 = 37;
    public static final int STYLEABLE_9_INDEX_4 = 4;
    public static final int STYLEABLE_37_INDEX_4 = 4;
    public static final int STYLEABLE_57_INDEX_5 = 5;
    public static final int STYLEABLE_69_INDEX_2 = 2;
    public static final int STYLEABLE_71_INDEX_38 = 38;
    public static final int STYLEABLE_9_INDEX_5 = 5;
    /**
     * STYLEABLE_19[0] = 2130903242, the same id that is the only entry of STYLEABLE_21. Here it
     * sits at position 0 of a two-id set.
     */
    public static final int STYLEABLE_19_INDEX_0 = 0;
    public static final int STYLEABLE_37_INDEX_5 = 5;
    public static final int STYLEABLE_57_INDEX_6 = 6;
    public static final int STYLEABLE_69_INDEX_3 = 3;
    public static final int STYLEABLE_71_INDEX_39 = 39;
    public static final int STYLEABLE_9_INDEX_6 = 6;
    public static final int STYLEABLE_19_INDEX_1 = 1;
    public static final int STYLEABLE_37_INDEX_6 = 6;
    public static final int STYLEABLE_57_INDEX_7 = 7;
    public static final int STYLEABLE_69_INDEX_4 = 4;
    public static final int STYLEABLE_71_INDEX_40 = 40;
    public static final int STYLEABLE_9_INDEX_7 = 7;
    public static final int STYLEABLE_37_INDEX_7 = 7;
    public static final int STYLEABLE_57_INDEX_8 = 8;
    public static final int STYLEABLE_69_INDEX_5 = 5;
    public static final int STYLEABLE_71_INDEX_41 = 41;
    public static final int STYLEABLE_9_INDEX_8 = 8;
    public static final int STYLEABLE_37_INDEX_8 = 8;
    public static final int STYLEABLE_57_INDEX_9 = 9;
    public static final int STYLEABLE_69_INDEX_6 = 6;
    public static final int STYLEABLE_71_INDEX_42 = 42;
    public static final int STYLEABLE_9_INDEX_9 = 9;
    /**
     * STYLEABLE_21 has one entry, 2130903242, so this position 0 reads the same id as
     * STYLEABLE_19_INDEX_0 does in its own set.
     */
    public static final int STYLEABLE_21_INDEX_0 = 0;
    public static final int STYLEABLE_69_INDEX_7 = 7;
    public static final int STYLEABLE_71_INDEX_43 = 43;
    public static final int STYLEABLE_9_INDEX_10 = 10;
    public static final int STYLEABLE_38_INDEX_0 = 0;
    public static final int STYLEABLE_69_INDEX_8 = 8;
    public static final int STYLEABLE_71_INDEX_44 = 44;
    public static final int STYLEABLE_9_INDEX_11 = 11;
    public static final int STYLEABLE_22_INDEX_0 = 0;
    public static final int STYLEABLE_38_INDEX_1 = 1;
    public static final int STYLEABLE_69_INDEX_9 = 9;
    public static final int STYLEABLE_71_INDEX_45 = 45;
    public static final int STYLEABLE_9_INDEX_12 = 12;
    public static final int STYLEABLE_22_INDEX_1 = 1;
    public static final int STYLEABLE_38_INDEX_2 = 2;
    public static final int STYLEABLE_69_INDEX_10 = 10;
    public static final int STYLEABLE_71_INDEX_46 = 46;
    public static final int STYLEABLE_9_INDEX_13 = 13;
    public static final int STYLEABLE_38_INDEX_3 = 3;
    /**
     * STYLEABLE_61 holds 8 ids, at positions 0 to 7. Position 0 reads 16843039.
     */
    public static final int STYLEABLE_61_INDEX_0 = 0;
    /**
     * STYLEABLE_69[12] = 2130903524 is the first of its four larger ids. STYLEABLE_69_INDEX_14
     * reads STYLEABLE_69[14] = 2130904072.
     */
    public static final int STYLEABLE_69_INDEX_12 = 12;
    public static final int STYLEABLE_71_INDEX_47 = 47;
    /**
     * STYLEABLE_3 holds 7 ids, and positions 0 to 6 each have a constant. Position 0 reads
     * 2130903222.
     */
    public static final int STYLEABLE_3_INDEX_0 = 0;
    public static final int STYLEABLE_9_INDEX_14 = 14;
    public static final int STYLEABLE_38_INDEX_4 = 4;
    public static final int STYLEABLE_61_INDEX_1 = 1;
    public static final int STYLEABLE_69_INDEX_14 = 14;
    public static final int STYLEABLE_71_INDEX_48 = 48;
    public static final int STYLEABLE_3_INDEX_1 = 1;
    public static final int STYLEABLE_9_INDEX_15 = 15;
    public static final int STYLEABLE_38_INDEX_5 = 5;
    public static final int STYLEABLE_61_INDEX_2 = 2;
    public static final int STYLEABLE_71_INDEX_49 = 49;
    public static final int STYLEABLE_3_INDEX_2 = 2;
    public static final int STYLEABLE_9_INDEX_16 = 16;
    /**
     * STYLEABLE_25 holds 3 ids, and positions 0, 1 and 2 all have constants. Position 0 reads
     * 16843017.
     */
    public static final int STYLEABLE_25_INDEX_0 = 0;
    public static final int STYLEABLE_38_INDEX_6 = 6;
    public static final int STYLEABLE_61_INDEX_3 = 3;
    /**
     * STYLEABLE_70 has the single id 2130904098, so 0 is its only valid position.
     */
    public static final int STYLEABLE_70_INDEX_0 = 0;
    public static final int STYLEABLE_71_INDEX_50 = 50;
    public static final int STYLEABLE_3_INDEX_3 = 3;
    public static final int STYLEABLE_9_INDEX_17 = 17;
    public static final int STYLEABLE_25_INDEX_1 = 1;
    public static final int STYLEABLE_38_INDEX_7 = 7;
    public static final int STYLEABLE_61_INDEX_4 = 4;
    public static final int STYLEABLE_71_INDEX_51 = 51;
    public static final int STYLEABLE_3_INDEX_4 = 4;
    public static final int STYLEABLE_9_INDEX_18 = 18;
    public static final int STYLEABLE_25_INDEX_2 = 2;
    public static final int STYLEABLE_38_INDEX_8 = 8;
    public static final int STYLEABLE_61_INDEX_5 = 5;
    /**
     * STYLEABLE_71[0] = 16842766, which is also the first entry of STYLEABLE_20 and the second of
     * STYLEABLE_45.
     */
    public static final int STYLEABLE_71_INDEX_0 = 0;
    public static final int STYLEABLE_71_INDEX_54 = 54;
    public static final int STYLEABLE_3_INDEX_5 = 5;
    public static final int STYLEABLE_9_INDEX_19 = 19;
    public static final int STYLEABLE_38_INDEX_9 = 9;
    public static final int STYLEABLE_61_INDEX_6 = 6;
    public static final int STYLEABLE_71_INDEX_1 = 1;
    public static final int STYLEABLE_71_INDEX_55 = 55;
    public static final int STYLEABLE_3_INDEX_6 = 6;
    public static final int STYLEABLE_9_INDEX_20 = 20;
    public static final int STYLEABLE_61_INDEX_7 = 7;
    public static final int STYLEABLE_71_INDEX_2 = 2;
    public static final int STYLEABLE_71_INDEX_56 = 56;
    public static final int STYLEABLE_9_INDEX_21 = 21;
    public static final int STYLEABLE_71_INDEX_3 = 3;
    public static final int STYLEABLE_71_INDEX_57 = 57;
    public static final int STYLEABLE_9_INDEX_22 = 22;
    /**
     * EXTRA_INDEX_6 = 5 needs a set of at least six ids, for example EXTRA_STYLEABLE_5, whose last
     * slot is 5.
     */
    public static final int EXTRA_INDEX_6 = 5;
    public static final int STYLEABLE_40_INDEX_0 = 0;
    public static final int STYLEABLE_71_INDEX_4 = 4;
    public static final int STYLEABLE_71_INDEX_58 = 58;
    /**
     * EXTRA_INDEX_7 through EXTRA_INDEX_10 take the values 4, 1, 3 and 1. The two 1s are separate
     * constants and may serve different sets.
     */
    public static final int EXTRA_INDEX_7 = 4;
    public static final int EXTRA_INDEX_8 = 1;
    public static final int EXTRA_INDEX_9 = 3;
    public static final int EXTRA_INDEX_10 = 1;
    public static final int STYLEABLE_9_INDEX_23 = 23;
    public static final int STYLEABLE_40_INDEX_1 = 1;
    public static final int STYLEABLE_71_INDEX_5 = 5;
    public static final int STYLEABLE_71_INDEX_59 = 59;
    /**
     * STYLEABLE_5 holds 12 ids. Position 0 reads 2130903230, the same id that STYLEABLE_6 keeps at
     * position 1.
     */
    public static final int STYLEABLE_5_INDEX_0 = 0;
    public static final int STYLEABLE_9_INDEX_24 = 24;
    public static final int STYLEABLE_71_INDEX_6 = 6;
    public static final int STYLEABLE_71_INDEX_60 = 60;
    public static final int STYLEABLE_5_INDEX_1 = 1;
    public static final int STYLEABLE_9_INDEX_25 = 25;
    /**
     * STYLEABLE_41 has the same two ids, in the same order, as STYLEABLE_40. Its positions 0 and 1
     * therefore read the same values as STYLEABLE_40_INDEX_0 and _1, but they remain separate
     * arrays.
     */
    public static final int STYLEABLE_41_INDEX_0 = 0;
    public static final int STYLEABLE_71_INDEX_7 = 7;
    public static final int STYLEABLE_71_INDEX_61 = 61;
    public static final int STYLEABLE_5_INDEX_2 = 2;
    public static final int STYLEABLE_9_INDEX_26 = 26;
    public static final int STYLEABLE_41_INDEX_1 = 1;
    public static final int STYLEABLE_71_INDEX_8 = 8;
    public static final int STYLEABLE_5_INDEX_3 = 3;
    public static final int STYLEABLE_9_INDEX_27 = 27;
    public static final int STYLEABLE_71_INDEX_9 = 9;
    /**
     * STYLEABLE_72 holds 16842804, 2130903467 and 2130903468, at positions 0, 1 and 2.
     */
    public static final int STYLEABLE_72_INDEX_0 = 0;
    public static final int STYLEABLE_5_INDEX_4 = 4;
    public static final int STYLEABLE_9_INDEX_28 = 28;
    public static final int STYLEABLE_42_INDEX_0 = 0;
    /**
     * STYLEABLE_68[0] = 2130904041, the first of its 25 ids.
     */
    public static final int STYLEABLE_68_INDEX_0 = 0;
    public static final int STYLEABLE_71_INDEX_10 = 10;
    public static final int STYLEABLE_72_INDEX_1 = 1;
    public static final int STYLEABLE_5_INDEX_5 = 5;
    public static final int STYLEABLE_9_INDEX_29 = 29;
    /**
     * STYLEABLE_34 has the single id 16843296, which STYLEABLE_56 also keeps at position 2.
     */
    public static final int STYLEABLE_34_INDEX_0 = 0;
    public static final int STYLEABLE_42_INDEX_1 = 1;
    public static final int STYLEABLE_68_INDEX_1 = 1;
    public static final int STYLEABLE_71_INDEX_11 = 11;
    public static final int STYLEABLE_72_INDEX_2 = 2;
    public static final int STYLEABLE_5_INDEX_6 = 6;
    public static final int STYLEABLE_9_INDEX_30 = 30;
    public static final int STYLEABLE_68_INDEX_2 = 2;
    public static final int STYLEABLE_71_INDEX_12 = 12;
    public static final int STYLEABLE_5_INDEX_7 = 7;
    public static final int STYLEABLE_9_INDEX_31 = 31;
    public static final int STYLEABLE_35_INDEX_0 = 0;
    /**
     * STYLEABLE_43 holds 16844159 and 2130903698, at positions 0 and 1.
     */
    public static final int STYLEABLE_43_INDEX_0 = 0;
    public static final int STYLEABLE_68_INDEX_3 = 3;
    public static final int STYLEABLE_71_INDEX_13 = 13;
    public static final int STYLEABLE_5_INDEX_8 = 8;
    public static final int STYLEABLE_9_INDEX_32 = 32;
    public static final int STYLEABLE_35_INDEX_1 = 1;
    public static final int STYLEABLE_43_INDEX_1 = 1;
    public static final int STYLEABLE_68_INDEX_4 = 4;
    public static final int STYLEABLE_71_INDEX_14 = 14;
    public static final int STYLEABLE_5_INDEX_9 = 9;
    public static final int STYLEABLE_9_INDEX_33 = 33;
    public static final int STYLEABLE_35_INDEX_2 = 2;
    public static final int STYLEABLE_68_INDEX_5 = 5;
    public static final int STYLEABLE_71_INDEX_15 = 15;
    public static final int STYLEABLE_5_INDEX_10 = 10;
    public static final int STYLEABLE_9_INDEX_34 = 34;
    public static final int STYLEABLE_35_INDEX_3 = 3;
    /**
     * STYLEABLE_44 is STYLEABLE_43 with 16842804 placed in front. Each shared id sits one slot
     * later: 16844159 is at position 1 here but at position 0 in STYLEABLE_43.
     */
    public static final int STYLEABLE_44_INDEX_0 = 0;
    public static final int STYLEABLE_68_INDEX_6 = 6;
    public static final int STYLEABLE_71_INDEX_16 = 16;
    public static final int STYLEABLE_5_INDEX_11 = 11;
    public static final int STYLEABLE_9_INDEX_35 = 35;
    public static final int STYLEABLE_35_INDEX_4 = 4;
    public static final int STYLEABLE_44_INDEX_1 = 1;
    public static final int STYLEABLE_68_INDEX_7 = 7;
    public static final int STYLEABLE_71_INDEX_17 = 17;
    public static final int STYLEABLE_9_INDEX_36 = 36;
    public static final int STYLEABLE_35_INDEX_5 = 5;
    public static final int STYLEABLE_44_INDEX_2 = 2;
    public static final int STYLEABLE_68_INDEX_8 = 8;
    /**
     * STYLEABLE_71_INDEX_18 reads STYLEABLE_71[18] = 2130903402, the id just before the one read
     * by STYLEABLE_71_INDEX_19.
     */
    public static final int STYLEABLE_71_INDEX_18 = 18;
    /**
     * final fixes only the array reference, not its contents. Each reader gets the same array
     * object, so a write to an entry through any reference is seen by every other user. This set
     * holds 29 ids, at positions 0 to 28.
     */
    public static final int[] EXTRA_STYLEABLE_1 = new int[]{2130903221, 2130903228, 2130903229, 2130903371, 2130903372,
            2130903373, 2130903374, 2130903375, 2130903376, 2130903413, 2130903430, 2130903431, 2130903458, 2130903543,
            2130903549, 2130903558, 2130903559, 2130903562, 2130903573, 2130903593, 2130903715, 2130903777, 2130903834,
            2130903842, 2130903843, 2130904028, 2130904031, 2130904120, 2130904130};
    /**
     * EXTRA_STYLEABLE_2 has one id, 16842931, which STYLEABLE_16 and STYLEABLE_30 also hold at
     * position 0.
     */
    public static final int[] EXTRA_STYLEABLE_2 = new int[]{16842931};
    /**
     * EXTRA_STYLEABLE_3 has one id, 16843071, the same id that STYLEABLE_8 holds at position 0 and
     * STYLEABLE_74 at position 3.
     */
    public static final int[] EXTRA_STYLEABLE_3 = new int[]{16843071};
    /**
     * This array has length 0, so any position read from it, even 0, throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] EXTRA_STYLEABLE_4 = new int[0];
    /**
     * EXTRA_STYLEABLE_5 repeats five ids of EXTRA_STYLEABLE_1 at other positions. For example,
     * 2130903543 is at position 3 here but at position 13 in EXTRA_STYLEABLE_1.
     */
    public static final int[] EXTRA_STYLEABLE_5 = new int[]{2130903221, 2130903228, 2130903336, 2130903543, 2130904031,
            2130904130};
    public static final int[] EXTRA_STYLEABLE_6 = new int[]{2130903477, 2130903579};
    public static final int[] EXTRA_STYLEABLE_7 = new int[]{16842994, 2130903280, 2130903281, 2130903704, 2130903705,
            2130903774, 2130903922, 2130903931};
    /**
     * EXTRA_STYLEABLE_8 holds the same six ids, in the same order, as STYLEABLE_63. The two are
     * distinct array objects, so changing an entry of one leaves the other unchanged.
     */
    public static final int[] EXTRA_STYLEABLE_8 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] EXTRA_STYLEABLE_9 = new int[]{16842960, 16843161};
    public static final int[] EXTRA_STYLEABLE_10 = new int[]{16843161, 16843849, 16843850, 16843851};
    /**
     * EXTRA_STYLEABLE_11 has 8 ids, so any position used with it must lie from 0 to 7.
     */
    public static final int[] EXTRA_STYLEABLE_11 = new int[]{16842964, 16843919, 16844096, 2130903458, 2130903478,
            2130903694, 2130903695, 2130904022};
    public static final int[] EXTRA_STYLEABLE_12 = new int[]{2130904016, 2130904017, 2130904019, 2130904020};
    public static final int[] EXTRA_STYLEABLE_13 = new int[]{2130903688, 2130903689};
    public static final int[] EXTRA_STYLEABLE_14 = new int[]{16843033, 2130903944, 2130904118, 2130904119};
    public static final int[] EXTRA_STYLEABLE_15 = new int[]{16843074, 2130904115, 2130904116, 2130904117};
    public static final int[] EXTRA_STYLEABLE_16 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666,
            16843667};
    /**
     * STYLEABLE_1 holds 21 ids, at positions 0 to 20. Its last entry, 2130904100, is also the last
     * of STYLEABLE_69.
     */
    public static final int[] STYLEABLE_1 = new int[]{16842804, 2130903215, 2130903216, 2130903217, 2130903218,
            2130903219, 2130903442, 2130903443, 2130903444, 2130903445, 2130903447, 2130903448, 2130903449, 2130903450,
            2130903500, 2130903524, 2130903533, 2130903615, 2130903698, 2130904072, 2130904100};
    public static final int[] STYLEABLE_2 = new int[]{16842839, 16842926, 2130903121, 2130903122, 2130903123,
            2130903124, 2130903125, 2130903126, 2130903127, 2130903128, 2130903129, 2130903130, 2130903131, 2130903132,
            2130903133, 2130903135, 2130903136, 2130903137, 2130903138, 2130903139, 2130903140, 2130903141, 2130903142,
            2130903143, 2130903144, 2130903145, 2130903146, 2130903147, 2130903148, 2130903149, 2130903150, 2130903151,
            2130903155, 2130903156, 2130903157, 2130903158, 2130903159, 2130903214, 2130903256, 2130903273, 2130903274,
            2130903275, 2130903276, 2130903277, 2130903282, 2130903283, 2130903295, 2130903302, 2130903342, 2130903343,
            2130903344, 2130903345, 2130903346, 2130903347, 2130903348, 2130903355, 2130903356, 2130903362, 2130903385,
            2130903427, 2130903428, 2130903429, 2130903435, 2130903437, 2130903452, 2130903453, 2130903455, 2130903456,
            2130903457, 2130903558, 2130903571, 2130903700, 2130903701, 2130903702, 2130903703, 2130903706, 2130903707,
            2130903708, 2130903709, 2130903710, 2130903711, 2130903712, 2130903713, 2130903714, 2130903798, 2130903799,
            2130903800, 2130903833, 2130903835, 2130903881, 2130903883, 2130903884, 2130903885, 2130903903, 2130903904,
            2130903905, 2130903906, 2130903941, 2130903942, 2130904039, 2130904083, 2130904085, 2130904086, 2130904087,
            2130904089, 2130904090, 2130904091, 2130904092, 2130904095, 2130904096, 2130904136, 2130904137, 2130904138,
            2130904139, 2130904187, 2130904203, 2130904204, 2130904205, 2130904206, 2130904207, 2130904208, 2130904209,
            2130904210, 2130904211, 2130904212};
    public static final int[] STYLEABLE_3 = new int[]{2130903222, 2130903233, 2130903235, 2130903560, 2130903740,
            2130903781, 2130904186};
    public static final int[] STYLEABLE_4 = new int[]{2130903230, 2130903458, 2130903488, 2130903489, 2130903490,
            2130903491, 2130903492, 2130903550, 2130903792, 2130903794, 2130903795};
    public static final int[] STYLEABLE_5 = new int[]{2130903230, 2130903458, 2130903585, 2130903588, 2130903590,
            2130903591, 2130903594, 2130903606, 2130903607, 2130903608, 2130903614, 2130903750};
    /**
     * STYLEABLE_6 has 13 ids. STYLEABLE_6_INDEX_0 to _11 cover positions 0 to 11, and position 12
     * reads 2130903911.
     */
    public static final int[] STYLEABLE_6 = new int[]{16843840, 2130903230, 2130903244, 2130903245, 2130903246,
            2130903247, 2130903248, 2130903250, 2130903251, 2130903252, 2130903538, 2130903908, 2130903911};
    public static final int[] STYLEABLE_7 = new int[]{2130903162};
    public static final int[] STYLEABLE_8 = new int[]{16843071, 16843072, 2130903286, 2130903287, 2130903288,
            2130903290, 2130903291, 2130903292, 2130903377, 2130903378, 2130903379, 2130903380, 2130903381};
    /**
     * STYLEABLE_9 has 41 ids. STYLEABLE_9_INDEX_40 reads its last entry, 2130904102.
     */
    public static final int[] STYLEABLE_9 = new int[]{16842804, 16842904, 16842923, 16843039, 16843087, 16843237,
            2130903298, 2130903299, 2130903300, 2130903301, 2130903303, 2130903304, 2130903305, 2130903307, 2130903308,
            2130903309, 2130903310, 2130903311, 2130903312, 2130903313, 2130903318, 2130903319, 2130903320, 2130903322,
            2130903329, 2130903330, 2130903331, 2130903332, 2130903333, 2130903334, 2130903335, 2130903469, 2130903548,
            2130903563, 2130903567, 2130903893, 2130903908, 2130903911, 2130903919, 2130904097, 2130904102};
    /**
     * STYLEABLE_10 has 7 ids. STYLEABLE_10_INDEX_6 reads its last entry, 2130903933.
     */
    public static final int[] STYLEABLE_10 = new int[]{2130903297, 2130903314, 2130903315, 2130903316, 2130903907,
            2130903932, 2130903933};
    public static final int[] STYLEABLE_11 = new int[]{2130903339, 2130903340, 2130903382, 2130903479, 2130903480,
            2130903481, 2130903482, 2130903483, 2130903484, 2130903485, 2130903744, 2130903897, 2130903899, 2130904023,
            2130904120, 2130904121, 2130904135};
    public static final int[] STYLEABLE_12 = new int[]{2130903624, 2130903625};
    public static final int[] STYLEABLE_13 = new int[]{16843173, 16843551, 2130903163};
    public static final int[] STYLEABLE_14 = new int[]{16843015, 2130903278, 2130903284, 2130903285};
    public static final int[] STYLEABLE_15 = new int[]{2130903611, 2130904021};
    public static final int[] STYLEABLE_16 = new int[]{16842931, 2130903621, 2130903622, 2130903623, 2130903668,
            2130903680, 2130903681};
    public static final int[] STYLEABLE_17 = new int[]{2130903211, 2130903212, 2130903238, 2130903341, 2130903446,
            2130903537, 2130903940, 2130904105};
    public static final int[] STYLEABLE_18 = new int[]{2130903458, 2130903486, 2130903548, 2130903919, 2130903923};
    /**
     * STYLEABLE_19 starts with the only id of STYLEABLE_21, then adds 2130903243 at position 1.
     */
    public static final int[] STYLEABLE_19 = new int[]{2130903242, 2130903243};
    public static final int[] STYLEABLE_20 = new int[]{16842766, 2130903230, 2130903231, 2130903255, 2130903458,
            2130903469, 2130903493, 2130903494, 2130903548, 2130903561, 2130903742, 2130903841, 2130903893, 2130903908,
            2130903911, 2130903919, 2130904180};
    public static final int[] STYLEABLE_21 = new int[]{2130903242};
    public static final int[] STYLEABLE_22 = new int[]{2130903602, 2130903699};
    public static final int[] STYLEABLE_23 = new int[]{2130903525, 2130903526, 2130903527, 2130903528, 2130903529,
            2130903530, 2130903531};
    public static final int[] STYLEABLE_24 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903523,
            2130903532, 2130903533, 2130903534, 2130904160};
    /**
     * STYLEABLE_25 positions 0, 1 and 2 read 16843017, 16843264 and 2130903535.
     */
    public static final int[] STYLEABLE_25 = new int[]{16843017, 16843264, 2130903535};
    public static final int[] STYLEABLE_26 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
            16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] STYLEABLE_27 = new int[]{16843173, 16844052};
    public static final int[] STYLEABLE_28 = new int[]{2130903792, 2130903794, 2130903795};
    public static final int[] STYLEABLE_29 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130903431,
            2130903436, 2130903749, 2130903918};
    public static final int[] STYLEABLE_30 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] STYLEABLE_31 = new int[]{16843436, 16843437};
    public static final int[] STYLEABLE_32 = new int[]{2130903223, 2130903224, 2130903225, 2130903226};
    public static final int[] STYLEABLE_33 = new int[]{2130903717, 2130903718, 2130903719, 2130903720, 2130903721};
    public static final int[] STYLEABLE_34 = new int[]{16843296};
    /**
     * STYLEABLE_35 has 21 ids, and positions 1 to 4 hold four adjacent ids starting at 16843191.
     * STYLEABLE_38 keeps those same four ids at positions 0 to 3.
     */
    public static final int[] STYLEABLE_35 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237,
            2130903230, 2130903231, 2130903392, 2130903458, 2130903562, 2130903564, 2130903565, 2130903566, 2130903568,
            2130903569, 2130903893, 2130903908, 2130903911, 2130904024, 2130904025};
    public static final int[] STYLEABLE_36 = new int[]{2130903296, 2130903907, 2130903933};
    /**
     * STYLEABLE_37 has 9 ids. STYLEABLE_37_INDEX_8 reads its last entry, 2130904216.
     */
    public static final int[] STYLEABLE_37 = new int[]{16843277, 2130903416, 2130903417, 2130903418, 2130903419,
            2130903882, 2130904214, 2130904215, 2130904216};
    /**
     * STYLEABLE_38 has 10 ids. STYLEABLE_38_INDEX_9 reads its last entry, 2130903608.
     */
    public static final int[] STYLEABLE_38 = new int[]{16843191, 16843192, 16843193, 16843194, 2130903586, 2130903595,
            2130903596, 2130903603, 2130903604, 2130903608};
    public static final int[] STYLEABLE_39 = new int[]{16843237, 2130903289, 2130903298, 2130903300, 2130903893,
            2130903908, 2130903911, 2130904018, 2130904024, 2130904025};
    /**
     * STYLEABLE_40 and STYLEABLE_41 have equal contents but are separate arrays. Each must be
     * paired with its own position constants.
     */
    public static final int[] STYLEABLE_40 = new int[]{2130903284, 2130904181};
    public static final int[] STYLEABLE_41 = new int[]{2130903284, 2130904181};
    public static final int[] STYLEABLE_42 = new int[]{2130903908, 2130903911};
    public static final int[] STYLEABLE_43 = new int[]{16844159, 2130903698};
    public static final int[] STYLEABLE_44 = new int[]{16842804, 16844159, 2130903698};
    public static final int[] STYLEABLE_45 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] STYLEABLE_46 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230,
            16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130903134, 2130903152, 2130903154,
            2130903164, 2130903370, 2130903568, 2130903569, 2130903782, 2130903914, 2130904141};
    public static final int[] STYLEABLE_47 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056,
            16843057, 2130903840, 2130904026};
    public static final int[] STYLEABLE_48 = new int[]{16842964, 16842973, 16843039, 2130903458, 2130903542,
            2130903585, 2130903587, 2130903589, 2130903590, 2130903591, 2130903592, 2130903595, 2130903596, 2130903597,
            2130903598, 2130903599, 2130903600, 2130903601, 2130903605, 2130903608, 2130903750};
    public static final int[] STYLEABLE_49 = new int[]{16843126, 16843465, 2130903789};
    public static final int[] STYLEABLE_50 = new int[]{2130904015};
    public static final int[] STYLEABLE_51 = new int[]{2130904185};
    public static final int[] STYLEABLE_52 = new int[]{2130903791, 2130903797};
    public static final int[] STYLEABLE_53 = new int[]{16842948, 16842987, 16842993, 2130903495, 2130903496,
            2130903497, 2130903498, 2130903499, 2130903619, 2130903891, 2130903939, 2130904007};
    public static final int[] STYLEABLE_54 = new int[]{2130903580};
    /**
     * STYLEABLE_55 has one id, read only through STYLEABLE_55_INDEX_0.
     */
    public static final int[] STYLEABLE_55 = new int[]{2130903249};
    public static final int[] STYLEABLE_56 = new int[]{16842970, 16843039, 16843296, 16843364, 2130903329, 2130903363,
            2130903421, 2130903539, 2130903570, 2130903616, 2130903878, 2130903879, 2130903901, 2130903902, 2130904027,
            2130904035, 2130904189};
    /**
     * STYLEABLE_57 has 10 ids. STYLEABLE_57_INDEX_9 reads its last entry, 2130903397.
     */
    public static final int[] STYLEABLE_57 = new int[]{2130903387, 2130903388, 2130903389, 2130903390, 2130903391,
            2130903393, 2130903394, 2130903395, 2130903396, 2130903397};
    public static final int[] STYLEABLE_58 = new int[]{2130903908, 2130903911, 2130904024, 2130904025};
    public static final int[] STYLEABLE_59 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130903540,
            2130903541, 2130903612, 2130903613, 2130904106, 2130904107, 2130904108, 2130904112, 2130904113, 2130904114,
            2130904146, 2130904147, 2130904148, 2130904149};
    public static final int[] STYLEABLE_60 = new int[]{2130903936, 2130903937, 2130903938};
    /**
     * STYLEABLE_61 has 8 ids. STYLEABLE_61_INDEX_7 reads its last entry, 2130903738.
     */
    public static final int[] STYLEABLE_61 = new int[]{16843039, 2130903153, 2130903168, 2130903227, 2130903230,
            2130903231, 2130903458, 2130903738};
    public static final int[] STYLEABLE_62 = new int[]{16842930, 16843126, 16843131, 16843362, 2130903834};
    /**
     * STYLEABLE_63 repeats the six ids of EXTRA_STYLEABLE_8 in the same order, so the same
     * positions read the same ids in both.
     */
    public static final int[] STYLEABLE_63 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] STYLEABLE_64 = new int[]{16843161};
    public static final int[] STYLEABLE_65 = new int[]{16843044, 16843045, 16843074, 2130903921, 2130903943,
            2130904037, 2130904038, 2130904040, 2130904109, 2130904110, 2130904111, 2130904145, 2130904150, 2130904151};
    public static final int[] STYLEABLE_66 = new int[]{2130904181};
    public static final int[] STYLEABLE_67 = new int[]{16842754, 16842994, 16843087};
    /**
     * STYLEABLE_68 has 25 ids. STYLEABLE_68_INDEX_24 reads its last entry, 2130904066.
     */
    public static final int[] STYLEABLE_68 = new int[]{2130904041, 2130904042, 2130904043, 2130904044, 2130904045,
            2130904046, 2130904047, 2130904048, 2130904049, 2130904050, 2130904051, 2130904052, 2130904053, 2130904054,
            2130904055, 2130904056, 2130904057, 2130904058, 2130904059, 2130904060, 2130904061, 2130904062, 2130904064,
            2130904065, 2130904066};
    /**
     * STYLEABLE_69 has 16 ids. STYLEABLE_69_INDEX_14 reads 2130904072, one slot before its last
     * entry, 2130904100.
     */
    public static final int[] STYLEABLE_69 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907,
            16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903524, 2130903533, 2130904072, 2130904100};
    public static final int[] STYLEABLE_70 = new int[]{2130904098};
    /**
     * STYLEABLE_71 has 62 ids. Positions 52 and 53 hold 2130903908 and 2130903911, two ids that
     * also appear in STYLEABLE_6, STYLEABLE_9 and STYLEABLE_35 at other positions.
     */
    public static final int[] STYLEABLE_71 = new int[]{16842766, 16842906, 16843088, 2130903261, 2130903262,
            2130903263, 2130903264, 2130903265, 2130903266, 2130903267, 2130903268, 2130903269, 2130903270, 2130903271,
            2130903398, 2130903399, 2130903400, 2130903401, 2130903402, 2130903403, 2130903461, 2130903462, 2130903463,
            2130903464, 2130903465, 2130903466, 2130903470, 2130903471, 2130903472, 2130903473, 2130903474, 2130903475,
            2130903476, 2130903544, 2130903545, 2130903546, 2130903547, 2130903552, 2130903554, 2130903556, 2130903557,
            2130903801, 2130903802, 2130903803, 2130903804, 2130903805, 2130903819, 2130903820, 2130903821, 2130903837,
            2130903838, 2130903839, 2130903908, 2130903911, 2130904010, 2130904011, 2130904012, 2130904013, 2130904014,
            2130904032, 2130904033, 2130904034};
    /**
     * STYLEABLE_72 is read through STYLEABLE_72_INDEX_0 to _2, one constant per entry.
     */
    public static final int[] STYLEABLE_72 = new int[]{16842804, 2130903467, 2130903468};
    /**
     * STYLEABLE_73 holds 30 ids. Many of them also appear in EXTRA_STYLEABLE_1, but at different
     * positions, so positions cannot be shared between the two sets.
     */
    public static final int[] STYLEABLE_73 = new int[]{16842927, 16843072, 2130903279, 2130903337, 2130903338,
            2130903371, 2130903372, 2130903373, 2130903374, 2130903375, 2130903376, 2130903715, 2130903716, 2130903739,
            2130903750, 2130903775, 2130903776, 2130903834, 2130904028, 2130904029, 2130904030, 2130904120, 2130904122,
            2130904123, 2130904124, 2130904125, 2130904126, 2130904127, 2130904128, 2130904129};
    public static final int[] STYLEABLE_74 = new int[]{16842804, 16842965, 16842998, 16843071, 16843072, 16843087,
            2130903230};
    public static final int[] STYLEABLE_75 = new int[]{16842752, 16842970, 2130903793, 2130903796, 2130904103};
    /**
     * STYLEABLE_76 holds 16842964, 2130903230 and 2130903231 at positions 0 to 2. STYLEABLE_35
     * holds the same ids at positions 0, 6 and 7.
     */
    public static final int[] STYLEABLE_76 = new int[]{16842964, 2130903230, 2130903231};
    public static final int[] STYLEABLE_77 = new int[]{16842948};
    /**
     * STYLEABLE_78 keeps 16842994 at position 1, as STYLEABLE_67 does, while EXTRA_STYLEABLE_7
     * keeps the same id at position 0.
     */
    public static final int[] STYLEABLE_78 = new int[]{16842960, 16842994, 16842995};
}
