/*
 * Holds two kinds of constants and no methods: 201 int scalars whose values run from 0 to 124, and
 * 42 int arrays of larger numbers. Scalar values repeat freely, so a value alone never identifies
 * one field, and nothing here binds a scalar to a particular array. Each array field is final only
 * as a reference; its elements stay writable and are shared by every reader, so a write through
 * one reader is seen by all. Every array with two or more entries lists them in strictly ascending
 * order, so inserting an entry in order moves every later entry up one position.
 */
package app.resources2;

public abstract class StyleableAttrs {
  /**
   * attr1 to attr28 stay between 0 and 9 and restart often, e.g. attr6 is 0 and attr7 jumps to 7,
   * so neighbouring fields do not hold neighbouring values.
   */
  public static final int attr1 = 3;

  public static final int attr2 = 1;

  public static final int attr3 = 2;

  public static final int attr4 = 5;

  public static final int attr5 = 3;

  public static final int attr6 = 0;

  public static final int attr7 = 7;

  public static final int attr8 = 4;

  public static final int attr9 = 1;

  public static final int attr10 = 8;

  public static final int attr11 = 5;

  public static final int attr12 = 2;

  public static final int attr13 = 0;

  public static final int attr14 = 6;

  public static final int attr15 = 3;

  public static final int attr16 = 1;

  public static final int attr17 = 0;

  public static final int attr18 = 7;

  public static final int attr19 = 4;

  public static final int attr20 = 2;

  public static final int attr21 = 2;

  public static final int attr22 = 8;

  public static final int attr23 = 5;

  public static final int attr24 = 3;

  public static final int attr25 = 9;

  public static final int attr26 = 0;

  public static final int attr27 = 4;

  public static final int attr28 = 7;

  /**
   * attr29 to attr52 widen the range to 0 through 28; 28, held by attr38, equals the last index of
   * the 29-entry styleable1.
   */
  public static final int attr29 = 27;

  public static final int attr30 = 0;

  public static final int attr31 = 13;

  public static final int attr32 = 10;

  public static final int attr33 = 15;

  public static final int attr34 = 1;

  public static final int attr35 = 9;

  public static final int attr36 = 20;

  public static final int attr37 = 14;

  public static final int attr38 = 28;

  public static final int attr39 = 6;

  public static final int attr40 = 5;

  public static final int attr41 = 11;

  public static final int attr42 = 6;

  public static final int attr43 = 0;

  public static final int attr44 = 12;

  public static final int attr45 = 1;

  public static final int attr46 = 7;

  public static final int attr47 = 1;

  public static final int attr48 = 13;

  public static final int attr49 = 2;

  public static final int attr50 = 8;

  public static final int attr51 = 14;

  public static final int attr52 = 3;

  public static final int attr53 = 0;

  /**
   * From here several counting runs are interleaved: attr54, attr58, attr62, attr65, attr69 and
   * onward step up by one (15, 16, 17, 18, 19, ...), while the fields between them carry shorter
   * runs starting near 0.
   */
  public static final int attr54 = 15;

  public static final int attr55 = 4;

  public static final int attr56 = 0;

  public static final int attr57 = 1;

  public static final int attr58 = 16;

  public static final int attr59 = 5;

  public static final int attr60 = 3;

  public static final int attr61 = 2;

  public static final int attr62 = 17;

  public static final int attr63 = 6;

  public static final int attr64 = 3;

  public static final int attr65 = 18;

  public static final int attr66 = 7;

  public static final int attr67 = 0;

  public static final int attr68 = 4;

  public static final int attr69 = 19;

  public static final int attr70 = 8;

  public static final int attr71 = 1;

  public static final int attr72 = 5;

  public static final int attr73 = 20;

  public static final int attr74 = 9;

  public static final int attr75 = 6;

  public static final int attr76 = 21;

  public static final int attr77 = 10;

  public static final int attr78 = 0;

  public static final int attr79 = 7;

  public static final int attr80 = 22;

  public static final int attr81 = 11;

  public static final int attr82 = 1;

  public static final int attr83 = 8;

  public static final int attr84 = 23;

  public static final int attr85 = 12;

  public static final int attr86 = 2;

  public static final int attr87 = 9;

  public static final int attr88 = 24;

  public static final int attr89 = 13;

  public static final int attr90 = 3;

  public static final int attr91 = 10;

  public static final int attr92 = 25;

  public static final int attr93 = 14;

  public static final int attr94 = 4;

  public static final int attr95 = 11;

  public static final int attr96 = 26;

  public static final int attr97 = 17;

  public static final int attr98 = 5;

  public static final int attr99 = 12;

  public static final int attr100 = 27;

  public static final int attr101 = 2;

  public static final int attr102 = 18;

  public static final int attr103 = 13;

  public static final int attr104 = 28;

  public static final int attr105 = 3;

  public static final int attr106 = 0;

  public static final int attr107 = 14;

  /**
   * attr108 ends that run at 29, which is the last index of the 30-entry styleable39 and the
   * largest scalar below 84; no field holds a value from 30 to 83.
   */
  public static final int attr108 = 29;

  public static final int attr109 = 4;

  public static final int attr110 = 0;

  public static final int attr111 = 1;

  public static final int attr112 = 15;

  public static final int attr113 = 5;

  public static final int attr114 = 1;

  public static final int attr115 = 2;

  public static final int attr116 = 16;

  public static final int attr117 = 0;

  /**
   * Only styleable15, at 125 entries the one array longer than 30, has a position 84; reading any
   * other array at 84 throws ArrayIndexOutOfBoundsException.
   */
  public static final int attr118 = 84;

  public static final int attr119 = 3;

  public static final int attr120 = 4;

  /**
   * attr121, attr125, attr130 and later fields climb one at a time from 114 to 124 at attr170,
   * with small values under 30 placed between them.
   */
  public static final int attr121 = 114;

  public static final int attr122 = 4;

  public static final int attr123 = 0;

  public static final int attr124 = 0;

  public static final int attr125 = 115;

  public static final int attr126 = 5;

  public static final int attr127 = 1;

  public static final int attr128 = 0;

  public static final int attr129 = 1;

  public static final int attr130 = 116;

  public static final int attr131 = 6;

  public static final int attr132 = 2;

  public static final int attr133 = 1;

  public static final int attr134 = 2;

  public static final int attr135 = 117;

  public static final int attr136 = 7;

  public static final int attr137 = 3;

  public static final int attr138 = 2;

  public static final int attr139 = 3;

  public static final int attr140 = 118;

  public static final int attr141 = 8;

  public static final int attr142 = 4;

  public static final int attr143 = 4;

  public static final int attr144 = 119;

  public static final int attr145 = 9;

  public static final int attr146 = 0;

  public static final int attr147 = 120;

  public static final int attr148 = 3;

  public static final int attr149 = 26;

  public static final int attr150 = 12;

  public static final int attr151 = 1;

  public static final int attr152 = 2;

  public static final int attr153 = 10;

  public static final int attr154 = 25;

  public static final int attr155 = 17;

  public static final int attr156 = 0;

  public static final int attr157 = 22;

  public static final int attr158 = 0;

  public static final int attr159 = 5;

  public static final int attr160 = 121;

  public static final int attr161 = 10;

  public static final int attr162 = 2;

  public static final int attr163 = 6;

  public static final int attr164 = 122;

  public static final int attr165 = 11;

  public static final int attr166 = 7;

  public static final int attr167 = 123;

  public static final int attr168 = 12;

  public static final int attr169 = 0;

  /**
   * 124 is the largest scalar and equals the last index of styleable15, which holds 125 entries.
   */
  public static final int attr170 = 124;

  public static final int attr171 = 13;

  public static final int attr172 = 1;

  public static final int attr173 = 14;

  public static final int attr174 = 2;

  public static final int attr175 = 0;

  public static final int attr176 = 15;

  public static final int attr177 = 3;

  public static final int attr178 = 16;

  public static final int attr179 = 10;

  public static final int attr180 = 1;

  public static final int attr181 = 17;

  public static final int attr182 = 11;

  public static final int attr183 = 2;

  public static final int attr184 = 0;

  public static final int attr185 = 18;

  public static final int attr186 = 12;

  public static final int attr187 = 3;

  public static final int attr188 = 1;

  public static final int attr189 = 19;

  public static final int attr190 = 13;

  public static final int attr191 = 2;

  public static final int attr192 = 20;

  public static final int attr193 = 14;

  public static final int attr194 = 0;

  public static final int attr195 = 3;

  public static final int attr196 = 21;

  public static final int attr197 = 15;

  public static final int attr198 = 1;

  public static final int attr199 = 22;

  public static final int attr200 = 2;

  /**
   * attr201 closes the scalars; 0, its value, is shared with many other fields, e.g. attr6, attr13
   * and attr194.
   */
  public static final int attr201 = 0;

  /**
   * 29 entries, so indexes 0 to 28 are valid; ten entries, among them 2130903371 to 2130903376,
   * also appear in styleable39.
   */
  public static final int[] styleable1 = {2130903221, 2130903228, 2130903229, 2130903371, 2130903372,
      2130903373, 2130903374, 2130903375, 2130903376, 2130903413, 2130903430, 2130903431, 2130903458,
      2130903543, 2130903549, 2130903558, 2130903559, 2130903562, 2130903573, 2130903593, 2130903715,
      2130903777, 2130903834, 2130903842, 2130903843, 2130904028, 2130904031, 2130904120, 2130904130};

  /**
   * One entry, so 0 is the only valid index; 16842931 also opens styleable25.
   */
  public static final int[] styleable2 = {16842931};

  public static final int[] styleable3 = {16843071};

  /**
   * Empty: length 0, so any index throws ArrayIndexOutOfBoundsException and a loop over it runs
   * zero times.
   */
  public static final int[] styleable4 = {};

  /**
   * Five of its six entries also appear in styleable1; 2130903336 is the one that does not.
   */
  public static final int[] styleable5 = {2130903221, 2130903228, 2130903336, 2130903543, 2130904031,
      2130904130};

  public static final int[] styleable6 = {2130903477, 2130903579};

  public static final int[] styleable7 = {16842994, 2130903280, 2130903281, 2130903704, 2130903705,
      2130903774, 2130903922, 2130903931};

  /**
   * Same six values in the same order as styleable35, yet a separate array object: == between them
   * is false, Arrays.equals is true, and a write to one leaves the other unchanged.
   */
  public static final int[] styleable8 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

  public static final int[] styleable9 = {16842960, 16843161};

  /**
   * 16843161 here also makes up the whole of styleable36 and ends styleable9.
   */
  public static final int[] styleable10 = {16843161, 16843849, 16843850, 16843851};

  public static final int[] styleable11 = {16843033, 2130903944, 2130904118, 2130904119};

  public static final int[] styleable12 = {16843074, 2130904115, 2130904116, 2130904117};

  public static final int[] styleable13 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666,
      16843667};

  public static final int[] styleable14 = {16842804, 2130903215, 2130903216, 2130903217, 2130903218,
      2130903219, 2130903442, 2130903443, 2130903444, 2130903445, 2130903447, 2130903448, 2130903449,
      2130903450, 2130903500, 2130903524, 2130903533, 2130903615, 2130903698, 2130904072, 2130904100};

  /**
   * The longest array, 125 entries with indexes 0 to 124; its first two entries are the only ones
   * below 2130903121.
   */
  public static final int[] styleable15 = {16842839, 16842926, 2130903121, 2130903122, 2130903123,
      2130903124, 2130903125, 2130903126, 2130903127, 2130903128, 2130903129, 2130903130, 2130903131,
      2130903132, 2130903133, 2130903135, 2130903136, 2130903137, 2130903138, 2130903139, 2130903140,
      2130903141, 2130903142, 2130903143, 2130903144, 2130903145, 2130903146, 2130903147, 2130903148,
      2130903149, 2130903150, 2130903151, 2130903155, 2130903156, 2130903157, 2130903158, 2130903159,
      2130903214, 2130903256, 2130903273, 2130903274, 2130903275, 2130903276, 2130903277, 2130903282,
      2130903283, 2130903295, 2130903302, 2130903342, 2130903343, 2130903344, 2130903345, 2130903346,
      2130903347, 2130903348, 2130903355, 2130903356, 2130903362, 2130903385, 2130903427, 2130903428,
      2130903429, 2130903435, 2130903437, 2130903452, 2130903453, 2130903455, 2130903456, 2130903457,
      2130903558, 2130903571, 2130903700, 2130903701, 2130903702, 2130903703, 2130903706, 2130903707,
      2130903708, 2130903709, 2130903710, 2130903711, 2130903712, 2130903713, 2130903714, 2130903798,
      2130903799, 2130903800, 2130903833, 2130903835, 2130903881, 2130903883, 2130903884, 2130903885,
      2130903903, 2130903904, 2130903905, 2130903906, 2130903941, 2130903942, 2130904039, 2130904083,
      2130904085, 2130904086, 2130904087, 2130904089, 2130904090, 2130904091, 2130904092, 2130904095,
      2130904096, 2130904136, 2130904137, 2130904138, 2130904139, 2130904187, 2130904203, 2130904204,
      2130904205, 2130904206, 2130904207, 2130904208, 2130904209, 2130904210, 2130904211, 2130904212};

  public static final int[] styleable16 = {2130903162};

  public static final int[] styleable17 = {16843173, 16843551, 2130903163};

  public static final int[] styleable18 = {16843015, 2130903278, 2130903284, 2130903285};

  public static final int[] styleable19 = {2130903211, 2130903212, 2130903238, 2130903341, 2130903446,
      2130903537, 2130903940, 2130904105};

  public static final int[] styleable20 = {2130903525, 2130903526, 2130903527, 2130903528, 2130903529,
      2130903530, 2130903531};

  public static final int[] styleable21 = {16844082, 16844083, 16844095, 16844143, 16844144,
      2130903523, 2130903532, 2130903533, 2130903534, 2130904160};

  public static final int[] styleable22 = {16843165, 16843166, 16843169, 16843170, 16843171,
      16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

  public static final int[] styleable23 = {16843173, 16844052};

  public static final int[] styleable24 = {16842927, 16842948, 16843046, 16843047, 16843048,
      2130903431, 2130903436, 2130903749, 2130903918};

  public static final int[] styleable25 = {16842931, 16842996, 16842997, 16843137};

  public static final int[] styleable26 = {16843436, 16843437};

  public static final int[] styleable27 = {16842766, 16842960, 16843156, 16843230, 16843231,
      16843232};

  /**
   * 23 entries, indexes 0 to 22; the first thirteen are all below 2130903134, the last ten from it
   * upward.
   */
  public static final int[] styleable28 = {16842754, 16842766, 16842960, 16843014, 16843156,
      16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130903134,
      2130903152, 2130903154, 2130903164, 2130903370, 2130903568, 2130903569, 2130903782, 2130903914,
      2130904141};

  public static final int[] styleable29 = {16842926, 16843052, 16843053, 16843054, 16843055,
      16843056, 16843057, 2130903840, 2130904026};

  public static final int[] styleable30 = {16843126, 16843465, 2130903789};

  public static final int[] styleable31 = {2130904015};

  public static final int[] styleable32 = {2130903791, 2130903797};

  public static final int[] styleable33 = {16842970, 16843039, 16843296, 16843364, 2130903329,
      2130903363, 2130903421, 2130903539, 2130903570, 2130903616, 2130903878, 2130903879, 2130903901,
      2130903902, 2130904027, 2130904035, 2130904189};

  public static final int[] styleable34 = {16842930, 16843126, 16843131, 16843362, 2130903834};

  public static final int[] styleable35 = {16843036, 16843156, 16843157, 16843158, 16843532,
      16843533};

  public static final int[] styleable36 = {16843161};

  public static final int[] styleable37 = {16843044, 16843045, 16843074, 2130903921, 2130903943,
      2130904037, 2130904038, 2130904040, 2130904109, 2130904110, 2130904111, 2130904145, 2130904150,
      2130904151};

  /**
   * 16 entries; its last four, 2130903524, 2130903533, 2130904072 and 2130904100, all appear in
   * styleable14 too, in the same relative order.
   */
  public static final int[] styleable38 = {16842901, 16842902, 16842903, 16842904, 16842906,
      16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903524, 2130903533,
      2130904072, 2130904100};

  /**
   * 30 entries with indexes 0 to 29, the second-longest array after styleable15.
   */
  public static final int[] styleable39 = {16842927, 16843072, 2130903279, 2130903337, 2130903338,
      2130903371, 2130903372, 2130903373, 2130903374, 2130903375, 2130903376, 2130903715, 2130903716,
      2130903739, 2130903750, 2130903775, 2130903776, 2130903834, 2130904028, 2130904029, 2130904030,
      2130904120, 2130904122, 2130904123, 2130904124, 2130904125, 2130904126, 2130904127, 2130904128,
      2130904129};

  public static final int[] styleable40 = {16842752, 16842970, 2130903793, 2130903796, 2130904103};

  public static final int[] styleable41 = {16842964, 2130903230, 2130903231};

  /**
   * Three entries: 16842960 also appears in styleable9, styleable27 and styleable28, and 16842994
   * in styleable7, while 16842995 appears in no other array.
   */
  public static final int[] styleable42 = {16842960, 16842994, 16842995};
}
