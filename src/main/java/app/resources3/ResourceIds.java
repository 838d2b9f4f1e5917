/*
 * Holds two sets of int constants and no behaviour: 391 blank static finals named ID_ followed by
 * hex digits, filled with decimal literals by one static initializer, and a run of fields that
 * copy values from the imported R.string class under the same names. Reading any field forces
 * class initialization, which runs the static block first and then the named field initializers,
 * in textual order. Because the ID_ fields get their values in a static block rather than from
 * constant initializers, they are not compile-time constants. Other classes therefore read them at
 * run time and cannot use them as switch case labels.
 */
package app.resources3;

import de.evtavo.android.vrwallet_module.R;

/**
 * Declared final with no constructor, so the compiler adds a public no-argument one. The class can
 * still be instantiated, though an instance holds no state of its own, since every field is
 * static; final only blocks subclassing.
 */
public final class ResourceIds {
  /**
   * Blank final: it has no initializer here, so Java requires exactly one assignment in a static
   * initializer. Deleting its assignment below, or adding a second one, is a compile error. Its
   * literal 2131951704 matches the hex in its name: 0x7F130000 is 2131951616, and adding 0x58 (88)
   * gives 2131951704.
   */
  public static final int ID_7F130058;

  /**
   * Declarations run in rows that sweep across the range and then return near the low end. This
   * row goes 0x58, 0xFB, 0x162, 0x19E, 0x22C, 0x31C, 0x390, 0x430, and the next row restarts at
   * 0x60. The order of declarations has no effect on any value, because each one is assigned
   * independently below.
   */
  public static final int ID_7F1300FB;

  /**
   * Worked value: 0x162 is 354, and 2131951616 + 354 = 2131951970, which is what the static block
   * stores here. Changing the literal without renaming the field would break this match between
   * name and value, and nothing in the class would catch it.
   */
  public static final int ID_7F130162;

  public static final int ID_7F13019E;

  public static final int ID_7F13022C;

  public static final int ID_7F13031C;

  public static final int ID_7F130390;

  public static final int ID_7F130430;

  /**
   * Second row of the sweep: 0x60, 0xFC, 0x163, 0x19F, 0x22E, 0x31D, 0x392. That is seven names
   * where the first row had eight. Rows of both lengths occur further down.
   */
  public static final int ID_7F130060;

  public static final int ID_7F1300FC;

  public static final int ID_7F130163;

  public static final int ID_7F13019F;

  public static final int ID_7F13022E;

  public static final int ID_7F13031D;

  public static final int ID_7F130392;

  /**
   * Neighbouring names hold neighbouring values. ID_7F130060 gets 2131951712 and this field gets
   * 2131951713, so a step of one in the hex suffix is a step of one in the int.
   */
  public static final int ID_7F130061;

  public static final int ID_7F1300FD;

  public static final int ID_7F130164;

  public static final int ID_7F1301A0;

  public static final int ID_7F13022F;

  public static final int ID_7F13031E;

  public static final int ID_7F130394;

  public static final int ID_7F130062;

  public static final int ID_7F1300FE;

  public static final int ID_7F130165;

  public static final int ID_7F1301A1;

  public static final int ID_7F130230;

  public static final int ID_7F13031F;

  public static final int ID_7F130395;

  public static final int ID_7F130063;

  public static final int ID_7F1300FF;

  public static final int ID_7F130166;

  public static final int ID_7F1301A2;

  public static final int ID_7F130231;

  public static final int ID_7F130320;

  public static final int ID_7F130396;

  public static final int ID_7F130064;

  public static final int ID_7F130100;

  public static final int ID_7F130167;

  public static final int ID_7F1301A3;

  public static final int ID_7F130232;

  public static final int ID_7F130321;

  public static final int ID_7F130397;

  public static final int ID_7F130065;

  public static final int ID_7F130101;

  public static final int ID_7F130168;

  public static final int ID_7F1301A4;

  public static final int ID_7F130233;

  public static final int ID_7F130322;

  /**
   * The suffix jumps from 0x397 in the row above to 0x39F here, a gap of 8. The stored values jump
   * the same way, from 2131952535 to 2131952543. No field in this class takes any of the values in
   * between.
   */
  public static final int ID_7F13039F;

  /**
   * Worked value: 0x6A is 106, so 2131951616 + 106 = 2131951722, which the static block assigns to
   * this field.
   */
  public static final int ID_7F13006A;

  public static final int ID_7F130105;

  public static final int ID_7F130169;

  public static final int ID_7F1301A5;

  public static final int ID_7F130234;

  public static final int ID_7F130323;

  public static final int ID_7F1303A0;

  /**
   * Worked value: 0x74 is 116, giving 2131951732. Its row neighbour ID_7F13010D gets 2131951885,
   * because 0x10D is 269.
   */
  public static final int ID_7F130074;

  public static final int ID_7F13010D;

  public static final int ID_7F13016A;

  public static final int ID_7F1301A6;

  public static final int ID_7F130235;

  public static final int ID_7F130324;

  public static final int ID_7F1303A1;

  public static final int ID_7F130075;

  public static final int ID_7F13010E;

  public static final int ID_7F13016B;

  public static final int ID_7F1301A7;

  public static final int ID_7F130236;

  public static final int ID_7F130325;

  public static final int ID_7F1303A2;

  public static final int ID_7F130077;

  public static final int ID_7F130112;

  public static final int ID_7F13016C;

  public static final int ID_7F1301A8;

  public static final int ID_7F130237;

  public static final int ID_7F130328;

  public static final int ID_7F1303A3;

  public static final int ID_7F130078;

  public static final int ID_7F130115;

  public static final int ID_7F13016D;

  public static final int ID_7F1301A9;

  public static final int ID_7F130238;

  public static final int ID_7F130329;

  public static final int ID_7F1303A6;

  public static final int ID_7F130079;

  public static final int ID_7F13011B;

  public static final int ID_7F13016E;

  public static final int ID_7F1301AA;

  /**
   * Worked value: 0x261 is 609, and 2131951616 + 609 = 2131952225. In this column the suffixes
   * leap from 0x238 to 0x261, and then to 0x2AE in the next row.
   */
  public static final int ID_7F130261;

  public static final int ID_7F13032A;

  public static final int ID_7F1303A7;

  public static final int ID_7F13007A;

  public static final int ID_7F13011C;

  public static final int ID_7F13016F;

  public static final int ID_7F1301AB;

  /**
   * Worked value: 0x2AE is 686, so the field holds 2131952302, which is 77 above the 2131952225 of
   * ID_7F130261 one row earlier.
   */
  public static final int ID_7F1302AE;

  public static final int ID_7F13032B;

  public static final int ID_7F1303AB;

  public static final int ID_7F13007B;

  public static final int ID_7F13011D;

  public static final int ID_7F130170;

  public static final int ID_7F1301AC;

  public static final int ID_7F1302B5;

  public static final int ID_7F13032C;

  public static final int ID_7F1303AC;

  public static final int ID_7F130086;

  public static final int ID_7F13011E;

  public static final int ID_7F130171;

  public static final int ID_7F1301AD;

  public static final int ID_7F1302B6;

  public static final int ID_7F13032D;

  public static final int ID_7F1303AD;

  public static final int ID_7F130089;

  public static final int ID_7F13011F;

  public static final int ID_7F130172;

  public static final int ID_7F1301AE;

  public static final int ID_7F1302BA;

  public static final int ID_7F13032F;

  /**
   * Worked value: 0x3B7 is 951, and 2131951616 + 951 = 2131952567.
   */
  public static final int ID_7F1303B7;

  public static final int ID_7F13008B;

  public static final int ID_7F130120;

  public static final int ID_7F130173;

  public static final int ID_7F1301AF;

  public static final int ID_7F1302BB;

  public static final int ID_7F130330;

  public static final int ID_7F1303B8;

  public static final int ID_7F130099;

  public static final int ID_7F130121;

  public static final int ID_7F130175;

  public static final int ID_7F1301B1;

  public static final int ID_7F1302BD;

  public static final int ID_7F130332;

  public static final int ID_7F1303B9;

  public static final int ID_7F13009C;

  public static final int ID_7F130122;

  public static final int ID_7F130179;

  public static final int ID_7F1301B2;

  public static final int ID_7F1302BE;

  public static final int ID_7F130339;

  public static final int ID_7F1303BA;

  public static final int ID_7F13009D;

  public static final int ID_7F130125;

  public static final int ID_7F13017A;

  public static final int ID_7F1301B3;

  public static final int ID_7F1302C8;

  public static final int ID_7F13033A;

  public static final int ID_7F1303BB;

  public static final int ID_7F13009E;

  public static final int ID_7F130126;

  public static final int ID_7F13017B;

  public static final int ID_7F1301B4;

  public static final int ID_7F1302D0;

  public static final int ID_7F13033B;

  public static final int ID_7F1303C2;

  public static final int ID_7F1300A5;

  public static final int ID_7F130127;

  public static final int ID_7F13017D;

  public static final int ID_7F1301B5;

  public static final int ID_7F1302D1;

  public static final int ID_7F13033C;

  /**
   * Worked value: 0x3D8 is 984, which gives 2131952600. The rows that follow continue through
   * 0x3D9, 0x3DA and 0x3DB in this column.
   */
  public static final int ID_7F1303D8;

  public static final int ID_7F1300A6;

  public static final int ID_7F13012C;

  public static final int ID_7F13017E;

  public static final int ID_7F1301B6;

  public static final int ID_7F1302D2;

  public static final int ID_7F13033D;

  public static final int ID_7F1303D9;

  public static final int ID_7F1300A7;

  public static final int ID_7F13012F;

  public static final int ID_7F13017F;

  public static final int ID_7F1301B7;

  public static final int ID_7F1302D6;

  public static final int ID_7F130344;

  public static final int ID_7F1303DA;

  public static final int ID_7F1300A8;

  public static final int ID_7F130130;

  public static final int ID_7F130180;

  public static final int ID_7F1301B8;

  public static final int ID_7F1302D7;

  public static final int ID_7F130345;

  public static final int ID_7F1303DB;

  /**
   * This row has eight names again. It opens with the lowest suffix declared anywhere in the
   * class, 0x2A, whose value is 2131951616 + 42 = 2131951658.
   */
  public static final int ID_7F13002A;

  public static final int ID_7F1300A9;

  public static final int ID_7F130132;

  public static final int ID_7F130182;

  public static final int ID_7F1301B9;

  public static final int ID_7F1302D8;

  public static final int ID_7F130346;

  public static final int ID_7F1303DC;

  public static final int ID_7F13002B;

  public static final int ID_7F1300AA;

  public static final int ID_7F130133;

  public static final int ID_7F130183;

  public static final int ID_7F1301BA;

  public static final int ID_7F1302D9;

  public static final int ID_7F130347;

  public static final int ID_7F1303DD;

  public static final int ID_7F13002D;

  public static final int ID_7F1300AB;

  public static final int ID_7F130134;

  public static final int ID_7F130184;

  public static final int ID_7F1301BB;

  public static final int ID_7F1302DA;

  public static final int ID_7F130348;

  public static final int ID_7F1303DF;

  public static final int ID_7F13002F;

  public static final int ID_7F1300AC;

  public static final int ID_7F130135;

  public static final int ID_7F130186;

  public static final int ID_7F1301BC;

  public static final int ID_7F1302DB;

  public static final int ID_7F130349;

  /**
   * Worked value: 0x3E2 is 994, so the field holds 2131952610.
   */
  public static final int ID_7F1303E2;

  public static final int ID_7F130032;

  public static final int ID_7F1300AE;

  public static final int ID_7F130136;

  public static final int ID_7F130187;

  public static final int ID_7F1301C3;

  public static final int ID_7F1302DC;

  public static final int ID_7F13034C;

  public static final int ID_7F1303E5;

  public static final int ID_7F130033;

  public static final int ID_7F1300B2;

  public static final int ID_7F130137;

  public static final int ID_7F130189;

  public static final int ID_7F1301C4;

  public static final int ID_7F1302DD;

  public static final int ID_7F130355;

  public static final int ID_7F1303EB;

  public static final int ID_7F130038;

  public static final int ID_7F1300B9;

  public static final int ID_7F130138;

  public static final int ID_7F13018A;

  public static final int ID_7F1301CC;

  public static final int ID_7F1302DE;

  public static final int ID_7F130356;

  public static final int ID_7F1303EE;

  public static final int ID_7F13003D;

  public static final int ID_7F1300BA;

  public static final int ID_7F130139;

  public static final int ID_7F13018B;

  public static final int ID_7F1301CD;

  public static final int ID_7F1302DF;

  public static final int ID_7F130357;

  public static final int ID_7F1303EF;

  public static final int ID_7F13003F;

  public static final int ID_7F1300BB;

  public static final int ID_7F13013B;

  public static final int ID_7F13018C;

  public static final int ID_7F1301CE;

  public static final int ID_7F1302E0;

  public static final int ID_7F130358;

  public static final int ID_7F1303F2;

  public static final int ID_7F130040;

  public static final int ID_7F1300BC;

  public static final int ID_7F13013D;

  public static final int ID_7F13018D;

  public static final int ID_7F1301CF;

  public static final int ID_7F1302E1;

  public static final int ID_7F130359;

  public static final int ID_7F1303F6;

  public static final int ID_7F130042;

  public static final int ID_7F1300BD;

  public static final int ID_7F130140;

  public static final int ID_7F13018E;

  public static final int ID_7F1301D2;

  public static final int ID_7F1302E2;

  public static final int ID_7F13035A;

  public static final int ID_7F1303F7;

  public static final int ID_7F130045;

  public static final int ID_7F1300C8;

  public static final int ID_7F130141;

  public static final int ID_7F13018F;

  public static final int ID_7F1301D4;

  public static final int ID_7F1302E3;

  public static final int ID_7F13035B;

  public static final int ID_7F1303F8;

  public static final int ID_7F130046;

  public static final int ID_7F1300C9;

  public static final int ID_7F130143;

  public static final int ID_7F130190;

  /**
   * Worked value: 0x1F5 is 501, so the field holds 2131952117. The column above ends at 0x1D4, so
   * the values also skip from 2131952084 to 2131952117.
   */
  public static final int ID_7F1301F5;

  public static final int ID_7F1302E4;

  public static final int ID_7F13035D;

  /**
   * The suffixes pass 0x400 here: 0x401 is 1025, which gives 2131952641. Going past 0x3FF still
   * changes only the low 16 bits, so the 0x7F13 prefix stays the same.
   */
  public static final int ID_7F130401;

  public static final int ID_7F130047;

  public static final int ID_7F1300CA;

  public static final int ID_7F130145;

  public static final int ID_7F130191;

  public static final int ID_7F1301F6;

  public static final int ID_7F1302E5;

  public static final int ID_7F13035E;

  public static final int ID_7F130402;

  public static final int ID_7F130048;

  public static final int ID_7F1300CB;

  public static final int ID_7F130147;

  public static final int ID_7F130192;

  public static final int ID_7F1301F7;

  public static final int ID_7F1302E6;

  public static final int ID_7F130360;

  public static final int ID_7F130403;

  public static final int ID_7F130049;

  public static final int ID_7F1300CC;

  public static final int ID_7F130153;

  public static final int ID_7F130193;

  public static final int ID_7F1301F8;

  public static final int ID_7F1302E7;

  public static final int ID_7F130362;

  public static final int ID_7F130404;

  public static final int ID_7F13004A;

  public static final int ID_7F1300CD;

  public static final int ID_7F130157;

  public static final int ID_7F130194;

  /**
   * Worked value: 0x206 is 518, and 2131951616 + 518 = 2131952134.
   */
  public static final int ID_7F130206;

  public static final int ID_7F1302E8;

  public static final int ID_7F130363;

  public static final int ID_7F130407;

  public static final int ID_7F13004B;

  public static final int ID_7F1300CE;

  public static final int ID_7F130158;

  public static final int ID_7F130195;

  public static final int ID_7F13020E;

  public static final int ID_7F1302E9;

  /**
   * Worked value: 0x374 is 884, which gives 2131952500. The column then moves on to 0x380 and
   * 0x381.
   */
  public static final int ID_7F130374;

  public static final int ID_7F130408;

  public static final int ID_7F13004C;

  public static final int ID_7F1300CF;

  public static final int ID_7F130159;

  public static final int ID_7F130196;

  public static final int ID_7F130213;

  public static final int ID_7F1302EA;

  public static final int ID_7F130380;

  public static final int ID_7F13040A;

  public static final int ID_7F13004D;

  public static final int ID_7F1300D3;

  public static final int ID_7F13015A;

  public static final int ID_7F130197;

  public static final int ID_7F130214;

  public static final int ID_7F1302EB;

  public static final int ID_7F130381;

  public static final int ID_7F13040D;

  public static final int ID_7F13004E;

  public static final int ID_7F1300D9;

  public static final int ID_7F13015B;

  public static final int ID_7F130198;

  public static final int ID_7F130216;

  public static final int ID_7F1302EC;

  public static final int ID_7F130382;

  public static final int ID_7F13040E;

  public static final int ID_7F130051;

  /**
   * Worked value: 0xED is 237, so the field holds 2131951853.
   */
  public static final int ID_7F1300ED;

  public static final int ID_7F13015D;

  public static final int ID_7F130199;

  public static final int ID_7F130225;

  public static final int ID_7F1302ED;

  public static final int ID_7F130383;

  public static final int ID_7F130413;

  public static final int ID_7F130052;

  public static final int ID_7F1300F2;

  public static final int ID_7F13015E;

  public static final int ID_7F13019A;

  public static final int ID_7F130228;

  /**
   * Worked value: 0x2FA is 762, so the field holds 2131952378.
   */
  public static final int ID_7F1302FA;

  public static final int ID_7F130385;

  /**
   * Worked value: 0x42C is 1068, which gives 2131952684. Together with 0x42D, 0x42E and 0x42F in
   * the next rows, this column climbs toward 0x430, which was declared first.
   */
  public static final int ID_7F13042C;

  public static final int ID_7F130053;

  public static final int ID_7F1300F5;

  public static final int ID_7F13015F;

  public static final int ID_7F13019B;

  public static final int ID_7F130229;

  public static final int ID_7F1302FC;

  public static final int ID_7F130388;

  public static final int ID_7F13042D;

  public static final int ID_7F130054;

  public static final int ID_7F1300F7;

  public static final int ID_7F130160;

  public static final int ID_7F13019C;

  public static final int ID_7F13022A;

  public static final int ID_7F13031A;

  public static final int ID_7F13038B;

  public static final int ID_7F13042E;

  public static final int ID_7F130055;

  public static final int ID_7F1300FA;

  public static final int ID_7F130161;

  public static final int ID_7F13019D;

  public static final int ID_7F13022B;

  public static final int ID_7F13031B;

  public static final int ID_7F13038F;

  /**
   * Last blank final declared. Its value, 2131952687, is one below the 2131952688 of ID_7F130430,
   * the first field declared. The declaration order therefore ends just under where it began
   * numerically.
   */
  public static final int ID_7F13042F;

  static {
    // Runs once, when the class is first initialized, and assigns every blank final above in the
    // same order as the declarations. No right-hand side reads another field, so reordering these
    // lines would leave every value unchanged. Inside this block, naming any of the
    // R.string-backed fields further down by simple name would be an illegal forward reference and
    // would not compile.
    ID_7F130058 = 2131951704;
    ID_7F1300FB = 2131951867;
    ID_7F130162 = 2131951970;
    ID_7F13019E = 2131952030;
    ID_7F13022C = 2131952172;
    ID_7F13031C = 2131952412;
    ID_7F130390 = 2131952528;
    // Largest value stored in the class, 2131952688 (0x7F130430). It sits 15530959 below
    // Integer.MAX_VALUE, 2147483647. Every value here stays positive because the top byte, 0x7F,
    // has its high bit clear; a top byte of 0x80 or more would make the int negative.
    ID_7F130430 = 2131952688;
    ID_7F130060 = 2131951712;
    ID_7F1300FC = 2131951868;
    ID_7F130163 = 2131951971;
    ID_7F13019F = 2131952031;
    ID_7F13022E = 2131952174;
    ID_7F13031D = 2131952413;
    ID_7F130392 = 2131952530;
    ID_7F130061 = 2131951713;
    ID_7F1300FD = 2131951869;
    ID_7F130164 = 2131951972;
    ID_7F1301A0 = 2131952032;
    ID_7F13022F = 2131952175;
    ID_7F13031E = 2131952414;
    ID_7F130394 = 2131952532;
    ID_7F130062 = 2131951714;
    ID_7F1300FE = 2131951870;
    ID_7F130165 = 2131951973;
    ID_7F1301A1 = 2131952033;
    ID_7F130230 = 2131952176;
    ID_7F13031F = 2131952415;
    ID_7F130395 = 2131952533;
    ID_7F130063 = 2131951715;
    ID_7F1300FF = 2131951871;
    ID_7F130166 = 2131951974;
    ID_7F1301A2 = 2131952034;
    ID_7F130231 = 2131952177;
    ID_7F130320 = 2131952416;
    ID_7F130396 = 2131952534;
    ID_7F130064 = 2131951716;
    ID_7F130100 = 2131951872;
    ID_7F130167 = 2131951975;
    ID_7F1301A3 = 2131952035;
    ID_7F130232 = 2131952178;
    ID_7F130321 = 2131952417;
    ID_7F130397 = 2131952535;
    ID_7F130065 = 2131951717;
    ID_7F130101 = 2131951873;
    ID_7F130168 = 2131951976;
    ID_7F1301A4 = 2131952036;
    ID_7F130233 = 2131952179;
    ID_7F130322 = 2131952418;
    ID_7F13039F = 2131952543;
    ID_7F13006A = 2131951722;
    ID_7F130105 = 2131951877;
    ID_7F130169 = 2131951977;
    ID_7F1301A5 = 2131952037;
    ID_7F130234 = 2131952180;
    ID_7F130323 = 2131952419;
    ID_7F1303A0 = 2131952544;
    ID_7F130074 = 2131951732;
    // Worked value: 0x10D is 269, so 2131951616 + 269 = 2131951885.
    ID_7F13010D = 2131951885;
    ID_7F13016A = 2131951978;
    ID_7F1301A6 = 2131952038;
    ID_7F130235 = 2131952181;
    ID_7F130324 = 2131952420;
    ID_7F1303A1 = 2131952545;
    ID_7F130075 = 2131951733;
    ID_7F13010E = 2131951886;
    ID_7F13016B = 2131951979;
    ID_7F1301A7 = 2131952039;
    ID_7F130236 = 2131952182;
    ID_7F130325 = 2131952421;
    ID_7F1303A2 = 2131952546;
    ID_7F130077 = 2131951735;
    ID_7F130112 = 2131951890;
    ID_7F13016C = 2131951980;
    ID_7F1301A8 = 2131952040;
    ID_7F130237 = 2131952183;
    ID_7F130328 = 2131952424;
    ID_7F1303A3 = 2131952547;
    ID_7F130078 = 2131951736;
    ID_7F130115 = 2131951893;
    ID_7F13016D = 2131951981;
    ID_7F1301A9 = 2131952041;
    ID_7F130238 = 2131952184;
    ID_7F130329 = 2131952425;
    ID_7F1303A6 = 2131952550;
    ID_7F130079 = 2131951737;
    ID_7F13011B = 2131951899;
    ID_7F13016E = 2131951982;
    ID_7F1301AA = 2131952042;
    ID_7F130261 = 2131952225;
    ID_7F13032A = 2131952426;
    ID_7F1303A7 = 2131952551;
    ID_7F13007A = 2131951738;
    ID_7F13011C = 2131951900;
    ID_7F13016F = 2131951983;
    ID_7F1301AB = 2131952043;
    ID_7F1302AE = 2131952302;
    ID_7F13032B = 2131952427;
    ID_7F1303AB = 2131952555;
    ID_7F13007B = 2131951739;
    ID_7F13011D = 2131951901;
    ID_7F130170 = 2131951984;
    ID_7F1301AC = 2131952044;
    // Worked value: 0x2B5 is 693, so 2131951616 + 693 = 2131952309.
    ID_7F1302B5 = 2131952309;
    ID_7F13032C = 2131952428;
    ID_7F1303AC = 2131952556;
    ID_7F130086 = 2131951750;
    ID_7F13011E = 2131951902;
    ID_7F130171 = 2131951985;
    ID_7F1301AD = 2131952045;
    ID_7F1302B6 = 2131952310;
    ID_7F13032D = 2131952429;
    ID_7F1303AD = 2131952557;
    ID_7F130089 = 2131951753;
    ID_7F13011F = 2131951903;
    ID_7F130172 = 2131951986;
    ID_7F1301AE = 2131952046;
    ID_7F1302BA = 2131952314;
    ID_7F13032F = 2131952431;
    ID_7F1303B7 = 2131952567;
    ID_7F13008B = 2131951755;
    ID_7F130120 = 2131951904;
    ID_7F130173 = 2131951987;
    ID_7F1301AF = 2131952047;
    ID_7F1302BB = 2131952315;
    ID_7F130330 = 2131952432;
    ID_7F1303B8 = 2131952568;
    ID_7F130099 = 2131951769;
    ID_7F130121 = 2131951905;
    ID_7F130175 = 2131951989;
    ID_7F1301B1 = 2131952049;
    ID_7F1302BD = 2131952317;
    ID_7F130332 = 2131952434;
    ID_7F1303B9 = 2131952569;
    ID_7F13009C = 2131951772;
    ID_7F130122 = 2131951906;
    ID_7F130179 = 2131951993;
    ID_7F1301B2 = 2131952050;
    ID_7F1302BE = 2131952318;
    ID_7F130339 = 2131952441;
    ID_7F1303BA = 2131952570;
    ID_7F13009D = 2131951773;
    ID_7F130125 = 2131951909;
    ID_7F13017A = 2131951994;
    ID_7F1301B3 = 2131952051;
    ID_7F1302C8 = 2131952328;
    ID_7F13033A = 2131952442;
    ID_7F1303BB = 2131952571;
    ID_7F13009E = 2131951774;
    ID_7F130126 = 2131951910;
    ID_7F13017B = 2131951995;
    ID_7F1301B4 = 2131952052;
    ID_7F1302D0 = 2131952336;
    ID_7F13033B = 2131952443;
    ID_7F1303C2 = 2131952578;
    ID_7F1300A5 = 2131951781;
    ID_7F130127 = 2131951911;
    ID_7F13017D = 2131951997;
    ID_7F1301B5 = 2131952053;
    ID_7F1302D1 = 2131952337;
    ID_7F13033C = 2131952444;
    ID_7F1303D8 = 2131952600;
    ID_7F1300A6 = 2131951782;
    ID_7F13012C = 2131951916;
    ID_7F13017E = 2131951998;
    ID_7F1301B6 = 2131952054;
    ID_7F1302D2 = 2131952338;
    ID_7F13033D = 2131952445;
    ID_7F1303D9 = 2131952601;
    ID_7F1300A7 = 2131951783;
    ID_7F13012F = 2131951919;
    ID_7F13017F = 2131951999;
    ID_7F1301B7 = 2131952055;
    ID_7F1302D6 = 2131952342;
    ID_7F130344 = 2131952452;
    ID_7F1303DA = 2131952602;
    ID_7F1300A8 = 2131951784;
    ID_7F130130 = 2131951920;
    ID_7F130180 = 2131952000;
    ID_7F1301B8 = 2131952056;
    ID_7F1302D7 = 2131952343;
    ID_7F130345 = 2131952453;
    ID_7F1303DB = 2131952603;
    // Smallest value stored in the class. 2131951658 minus the 0x7F130000 base of 2131951616
    // leaves 42, which is 0x2A, the suffix in the field's name.
    ID_7F13002A = 2131951658;
    ID_7F1300A9 = 2131951785;
    ID_7F130132 = 2131951922;
    ID_7F130182 = 2131952002;
    ID_7F1301B9 = 2131952057;
    ID_7F1302D8 = 2131952344;
    ID_7F130346 = 2131952454;
    ID_7F1303DC = 2131952604;
    ID_7F13002B = 2131951659;
    ID_7F1300AA = 2131951786;
    ID_7F130133 = 2131951923;
    ID_7F130183 = 2131952003;
    ID_7F1301BA = 2131952058;
    ID_7F1302D9 = 2131952345;
    ID_7F130347 = 2131952455;
    ID_7F1303DD = 2131952605;
    ID_7F13002D = 2131951661;
    ID_7F1300AB = 2131951787;
    ID_7F130134 = 2131951924;
    ID_7F130184 = 2131952004;
    ID_7F1301BB = 2131952059;
    ID_7F1302DA = 2131952346;
    ID_7F130348 = 2131952456;
    ID_7F1303DF = 2131952607;
    ID_7F13002F = 2131951663;
    ID_7F1300AC = 2131951788;
    ID_7F130135 = 2131951925;
    ID_7F130186 = 2131952006;
    ID_7F1301BC = 2131952060;
    ID_7F1302DB = 2131952347;
    ID_7F130349 = 2131952457;
    ID_7F1303E2 = 2131952610;
    ID_7F130032 = 2131951666;
    ID_7F1300AE = 2131951790;
    ID_7F130136 = 2131951926;
    ID_7F130187 = 2131952007;
    // Worked value: 0x1C3 is 451, so the field gets 2131952067.
    ID_7F1301C3 = 2131952067;
    ID_7F1302DC = 2131952348;
    ID_7F13034C = 2131952460;
    ID_7F1303E5 = 2131952613;
    ID_7F130033 = 2131951667;
    ID_7F1300B2 = 2131951794;
    ID_7F130137 = 2131951927;
    ID_7F130189 = 2131952009;
    ID_7F1301C4 = 2131952068;
    ID_7F1302DD = 2131952349;
    ID_7F130355 = 2131952469;
    ID_7F1303EB = 2131952619;
    ID_7F130038 = 2131951672;
    ID_7F1300B9 = 2131951801;
    ID_7F130138 = 2131951928;
    ID_7F13018A = 2131952010;
    ID_7F1301CC = 2131952076;
    ID_7F1302DE = 2131952350;
    ID_7F130356 = 2131952470;
    ID_7F1303EE = 2131952622;
    ID_7F13003D = 2131951677;
    ID_7F1300BA = 2131951802;
    ID_7F130139 = 2131951929;
    ID_7F13018B = 2131952011;
    ID_7F1301CD = 2131952077;
    ID_7F1302DF = 2131952351;
    ID_7F130357 = 2131952471;
    ID_7F1303EF = 2131952623;
    ID_7F13003F = 2131951679;
    ID_7F1300BB = 2131951803;
    ID_7F13013B = 2131951931;
    ID_7F13018C = 2131952012;
    ID_7F1301CE = 2131952078;
    ID_7F1302E0 = 2131952352;
    ID_7F130358 = 2131952472;
    ID_7F1303F2 = 2131952626;
    ID_7F130040 = 2131951680;
    ID_7F1300BC = 2131951804;
    ID_7F13013D = 2131951933;
    ID_7F13018D = 2131952013;
    ID_7F1301CF = 2131952079;
    ID_7F1302E1 = 2131952353;
    ID_7F130359 = 2131952473;
    ID_7F1303F6 = 2131952630;
    ID_7F130042 = 2131951682;
    ID_7F1300BD = 2131951805;
    ID_7F130140 = 2131951936;
    ID_7F13018E = 2131952014;
    ID_7F1301D2 = 2131952082;
    ID_7F1302E2 = 2131952354;
    ID_7F13035A = 2131952474;
    ID_7F1303F7 = 2131952631;
    ID_7F130045 = 2131951685;
    ID_7F1300C8 = 2131951816;
    ID_7F130141 = 2131951937;
    ID_7F13018F = 2131952015;
    ID_7F1301D4 = 2131952084;
    ID_7F1302E3 = 2131952355;
    ID_7F13035B = 2131952475;
    ID_7F1303F8 = 2131952632;
    ID_7F130046 = 2131951686;
    ID_7F1300C9 = 2131951817;
    ID_7F130143 = 2131951939;
    ID_7F130190 = 2131952016;
    ID_7F1301F5 = 2131952117;
    ID_7F1302E4 = 2131952356;
    ID_7F13035D = 2131952477;
    ID_7F130401 = 2131952641;
    ID_7F130047 = 2131951687;
    ID_7F1300CA = 2131951818;
    ID_7F130145 = 2131951941;
    ID_7F130191 = 2131952017;
    ID_7F1301F6 = 2131952118;
    ID_7F1302E5 = 2131952357;
    ID_7F13035E = 2131952478;
    ID_7F130402 = 2131952642;
    ID_7F130048 = 2131951688;
    ID_7F1300CB = 2131951819;
    ID_7F130147 = 2131951943;
    ID_7F130192 = 2131952018;
    ID_7F1301F7 = 2131952119;
    ID_7F1302E6 = 2131952358;
    ID_7F130360 = 2131952480;
    ID_7F130403 = 2131952643;
    ID_7F130049 = 2131951689;
    ID_7F1300CC = 2131951820;
    ID_7F130153 = 2131951955;
    ID_7F130193 = 2131952019;
    ID_7F1301F8 = 2131952120;
    ID_7F1302E7 = 2131952359;
    ID_7F130362 = 2131952482;
    ID_7F130404 = 2131952644;
    ID_7F13004A = 2131951690;
    ID_7F1300CD = 2131951821;
    ID_7F130157 = 2131951959;
    ID_7F130194 = 2131952020;
    // Worked value: 0x206 is 518, which gives 2131952134. It follows 0x1F8 (2131952120) in the
    // rows above, a step of 14.
    ID_7F130206 = 2131952134;
    ID_7F1302E8 = 2131952360;
    ID_7F130363 = 2131952483;
    ID_7F130407 = 2131952647;
    ID_7F13004B = 2131951691;
    ID_7F1300CE = 2131951822;
    ID_7F130158 = 2131951960;
    ID_7F130195 = 2131952021;
    ID_7F13020E = 2131952142;
    ID_7F1302E9 = 2131952361;
    ID_7F130374 = 2131952500;
    ID_7F130408 = 2131952648;
    ID_7F13004C = 2131951692;
    ID_7F1300CF = 2131951823;
    ID_7F130159 = 2131951961;
    ID_7F130196 = 2131952022;
    ID_7F130213 = 2131952147;
    ID_7F1302EA = 2131952362;
    ID_7F130380 = 2131952512;
    ID_7F13040A = 2131952650;
    ID_7F13004D = 2131951693;
    ID_7F1300D3 = 2131951827;
    ID_7F13015A = 2131951962;
    ID_7F130197 = 2131952023;
    ID_7F130214 = 2131952148;
    ID_7F1302EB = 2131952363;
    ID_7F130381 = 2131952513;
    ID_7F13040D = 2131952653;
    ID_7F13004E = 2131951694;
    ID_7F1300D9 = 2131951833;
    ID_7F13015B = 2131951963;
    ID_7F130198 = 2131952024;
    ID_7F130216 = 2131952150;
    ID_7F1302EC = 2131952364;
    ID_7F130382 = 2131952514;
    ID_7F13040E = 2131952654;
    ID_7F130051 = 2131951697;
    ID_7F1300ED = 2131951853;
    ID_7F13015D = 2131951965;
    ID_7F130199 = 2131952025;
    ID_7F130225 = 2131952165;
    ID_7F1302ED = 2131952365;
    ID_7F130383 = 2131952515;
    ID_7F130413 = 2131952659;
    ID_7F130052 = 2131951698;
    ID_7F1300F2 = 2131951858;
    ID_7F13015E = 2131951966;
    ID_7F13019A = 2131952026;
    ID_7F130228 = 2131952168;
    ID_7F1302FA = 2131952378;
    ID_7F130385 = 2131952517;
    // Worked value: 0x42C is 1068, so the field gets 2131952684. The three assignments after it in
    // this column add one each, reaching 2131952687.
    ID_7F13042C = 2131952684;
    ID_7F130053 = 2131951699;
    ID_7F1300F5 = 2131951861;
    ID_7F13015F = 2131951967;
    ID_7F13019B = 2131952027;
    ID_7F130229 = 2131952169;
    ID_7F1302FC = 2131952380;
    ID_7F130388 = 2131952520;
    ID_7F13042D = 2131952685;
    ID_7F130054 = 2131951700;
    ID_7F1300F7 = 2131951863;
    ID_7F130160 = 2131951968;
    ID_7F13019C = 2131952028;
    ID_7F13022A = 2131952170;
    ID_7F13031A = 2131952410;
    ID_7F13038B = 2131952523;
    ID_7F13042E = 2131952686;
    ID_7F130055 = 2131951701;
    ID_7F1300FA = 2131951866;
    ID_7F130161 = 2131951969;
    ID_7F13019D = 2131952029;
    ID_7F13022B = 2131952171;
    ID_7F13031B = 2131952411;
    ID_7F13038F = 2131952527;
    // Last assignment in the block. Once it completes, every blank final holds its value, and
    // initialization continues with the named field initializers below, in the order they are
    // written.
    ID_7F13042F = 2131952687;
  }

  // Names that the code reads, pointed at the resources that aapt links.
  public static final int about_title = R.string.about_title;
  /**
   * The value on the right comes from the imported R.string class. It is either folded in at
   * compile time or read during this class's initialization, depending on whether that R field is
   * itself a constant. If the referenced R.string member does not exist, this line fails to
   * compile, so a renamed resource shows up here first.
   */
  public static final int activateBiometrics = R.string.activateBiometrics;
  public static final int app_version_pre = R.string.app_version_pre;
  public static final int appPaymentHost = R.string.appPaymentHost;
  public static final int appUpdateNotificationText = R.string.appUpdateNotificationText;
  public static final int appUpdateNotificationTitle = R.string.appUpdateNotificationTitle;
  public static final int appUpdateUrl = R.string.appUpdateUrl;
  public static final int association_webpage_whatsnew = R.string.association_webpage_whatsnew;
  public static final int association_webpage_whatsnew_title = R.string.association_webpage_whatsnew_title;
  public static final int auth_mode_itan = R.string.auth_mode_itan;
  public static final int auth_mode_mtan = R.string.auth_mode_mtan;
  public static final int auth_mode_securego = R.string.auth_mode_securego;
  public static final int auth_mode_smart_tan_plus = R.string.auth_mode_smart_tan_plus;
  /**
   * Each named field holds an int id taken from R.string, not the text itself. Code that reads
   * these fields still has to resolve the id through the platform's resource lookup to get a
   * string.
   */
  public static final int authentication_error_text = R.string.authentication_error_text;
  public static final int authentication_method_cdcvm = R.string.authentication_method_cdcvm;
  public static final int authentication_method_online_pin = R.string.authentication_method_online_pin;
  public static final int authentication_not_supported_button = R.string.authentication_not_supported_button;
  public static final int authentication_not_supported_button_secondary = R.string.authentication_not_supported_button_secondary;
  public static final int authentication_not_supported_face_id_text = R.string.authentication_not_supported_face_id_text;
  public static final int authentication_not_supported_text = R.string.authentication_not_supported_text;
  public static final int authentication_not_supported_title = R.string.authentication_not_supported_title;
  public static final int authenticationRequiredDescription = R.string.authenticationRequiredDescription;
  public static final int authenticationRequiredTitle = R.string.authenticationRequiredTitle;
  public static final int background_restrictions_text = R.string.background_restrictions_text;
  public static final int bank_bic_label = R.string.bank_bic_label;
  public static final int bank_blz_label = R.string.bank_blz_label;
  public static final int bank_not_matching_text = R.string.bank_not_matching_text;
  public static final int bank_not_matching_title = R.string.bank_not_matching_title;
  public static final int bank_search_participation_failure_text = R.string.bank_search_participation_failure_text;
  public static final int bank_selection_bic = R.string.bank_selection_bic;
  public static final int bank_selection_blz = R.string.bank_selection_blz;
  public static final int banksearch_min_length_error = R.string.banksearch_min_length_error;
  public static final int banksearch_no_results = R.string.banksearch_no_results;
  public static final int bestellung_tan_remote_error_text = R.string.bestellung_tan_remote_error_text;
  public static final int bestellung_tan_remote_error_title = R.string.bestellung_tan_remote_error_title;
  public static final int biometricNotAllowed = R.string.biometricNotAllowed;
  public static final int biometrics_activate_success_text = R.string.biometrics_activate_success_text;
  public static final int biometrics_activate_success_title = R.string.biometrics_activate_success_title;
  public static final int biometrics_deactivate_confirmation_button = R.string.biometrics_deactivate_confirmation_button;
  public static final int biometrics_deactivate_confirmation_text = R.string.biometrics_deactivate_confirmation_text;
  public static final int biometrics_deactivate_confirmation_title = R.string.biometrics_deactivate_confirmation_title;
  public static final int biometrics_deactivate_success_text = R.string.biometrics_deactivate_success_text;
  public static final int biometrics_deactivate_success_title = R.string.biometrics_deactivate_success_title;
  public static final int biometrics_deactivated_button = R.string.biometrics_deactivated_button;
  public static final int biometrics_deactivated_text = R.string.biometrics_deactivated_text;
  public static final int biometrics_deactivated_title = R.string.biometrics_deactivated_title;
  public static final int biometrics_failed_authentication_text = R.string.biometrics_failed_authentication_text;
  public static final int biometrics_setup_button = R.string.biometrics_setup_button;
  public static final int biometrics_setup_text = R.string.biometrics_setup_text;
  public static final int biometrics_setup_title = R.string.biometrics_setup_title;
  public static final int biometrics_too_many_attempts_login_text = R.string.biometrics_too_many_attempts_login_text;
  public static final int biometrics_too_many_attempts_registration_text = R.string.biometrics_too_many_attempts_registration_text;
  public static final int biometrics_too_many_attempts_settings_change_text = R.string.biometrics_too_many_attempts_settings_change_text;
  public static final int biometrics_too_many_attempts_settings_change_title = R.string.biometrics_too_many_attempts_settings_change_title;
  public static final int biometrics_too_many_attempts_title = R.string.biometrics_too_many_attempts_title;
  public static final int biometrics_unknown_reason_settings_change_title = R.string.biometrics_unknown_reason_settings_change_title;
  public static final int biometrics_unknown_reason_text = R.string.biometrics_unknown_reason_text;
  public static final int biometrics_unknown_reason_title = R.string.biometrics_unknown_reason_title;
  public static final int biometricsDialogMessage = R.string.biometricsDialogMessage;
  /**
   * buttonCancel, cancel and dialog_button_cancel further down are three separate fields bound to
   * three separate R.string members. This class gives no indication of whether their texts match,
   * so they cannot be merged on the strength of their names.
   */
  public static final int buttonCancel = R.string.buttonCancel;
  public static final int buttonOk = R.string.buttonOk;
  public static final int c = R.string.c;
  public static final int cancel = R.string.cancel;
  public static final int card_added_text = R.string.card_added_text;
  public static final int card_added_title = R.string.card_added_title;
  public static final int card_deleted_credit_text = R.string.card_deleted_credit_text;
  public static final int card_deleted_credit_title = R.string.card_deleted_credit_title;
  public static final int card_deleted_debit_text = R.string.card_deleted_debit_text;
  public static final int card_deleted_debit_title = R.string.card_deleted_debit_title;
  public static final int card_detail_status_app_payment_available = R.string.card_detail_status_app_payment_available;
  public static final int card_detail_status_deactivated = R.string.card_detail_status_deactivated;
  public static final int card_detail_status_default = R.string.card_detail_status_default;
  public static final int card_detail_status_expired = R.string.card_detail_status_expired;
  public static final int card_detail_status_not_activated = R.string.card_detail_status_not_activated;
  public static final int card_detail_status_out_of_tokens = R.string.card_detail_status_out_of_tokens;
  public static final int card_detail_status_suspended = R.string.card_detail_status_suspended;
  public static final int card_detail_status_to_be_deleted = R.string.card_detail_status_to_be_deleted;
  public static final int card_detected = R.string.card_detected;
  public static final int card_dialog_title = R.string.card_dialog_title;
  public static final int card_name_girocard = R.string.card_name_girocard;
  public static final int card_name_mastercard = R.string.card_name_mastercard;
  public static final int card_name_phys_girocard = R.string.card_name_phys_girocard;
  public static final int card_name_visa = R.string.card_name_visa;
  public static final int card_resumed_text = R.string.card_resumed_text;
  public static final int card_resumed_title = R.string.card_resumed_title;
  public static final int card_status_deactivated = R.string.card_status_deactivated;
  public static final int card_status_default = R.string.card_status_default;
  public static final int card_status_not_activated = R.string.card_status_not_activated;
  public static final int card_status_suspended = R.string.card_status_suspended;
  public static final int card_status_to_be_deleted = R.string.card_status_to_be_deleted;
  public static final int card_suspended_selected_text = R.string.card_suspended_selected_text;
  public static final int card_suspended_text = R.string.card_suspended_text;
  public static final int card_suspended_title = R.string.card_suspended_title;
  public static final int cardRemovedMessage = R.string.cardRemovedMessage;
  public static final int cardRemovedTitle = R.string.cardRemovedTitle;
  public static final int cardSelectionErrorText = R.string.cardSelectionErrorText;
  public static final int cardSelectionErrorTitle = R.string.cardSelectionErrorTitle;
  public static final int cdcvm_terms_restore_button = R.string.cdcvm_terms_restore_button;
  public static final int cdcvm_terms_restore_text = R.string.cdcvm_terms_restore_text;
  public static final int change_cvm_mode_unsuccessful_text = R.string.change_cvm_mode_unsuccessful_text;
  public static final int change_password_failed_text = R.string.change_password_failed_text;
  public static final int change_password_success_text = R.string.change_password_success_text;
  public static final int change_password_wrong_text = R.string.change_password_wrong_text;
  public static final int changePasswordLoading = R.string.changePasswordLoading;
  public static final int choose_card_failed_text = R.string.choose_card_failed_text;
  public static final int choose_card_no_products_text = R.string.choose_card_no_products_text;
  public static final int clear_appdata_confirmation_button = R.string.clear_appdata_confirmation_button;
  public static final int clear_appdata_confirmation_text = R.string.clear_appdata_confirmation_text;
  public static final int clear_appdata_confirmation_title = R.string.clear_appdata_confirmation_title;
  public static final int client_id_pre = R.string.client_id_pre;
  public static final int confirmBiometrics = R.string.confirmBiometrics;
  public static final int confirmSheetAcceptButton = R.string.confirmSheetAcceptButton;
  public static final int confirmSheetText = R.string.confirmSheetText;
  public static final int cpClientEnvironment = R.string.cpClientEnvironment;
  public static final int create_profile_invalid_email = R.string.create_profile_invalid_email;
  public static final int creditcard_already_active_text = R.string.creditcard_already_active_text;
  public static final int creditcard_delete_confirmation_text = R.string.creditcard_delete_confirmation_text;
  public static final int creditCardConfirmationText = R.string.creditCardConfirmationText;
  public static final int current_cloud_id_pre = R.string.current_cloud_id_pre;
  public static final int current_user_id_pre = R.string.current_user_id_pre;
  public static final int data_protection_title = R.string.data_protection_title;
  public static final int data_protection_url = R.string.data_protection_url;
  public static final int deepLinkConfig = R.string.deepLinkConfig;
  public static final int default_error_text = R.string.default_error_text;
  public static final int default_error_title = R.string.default_error_title;
  public static final int default_network_error_text = R.string.default_network_error_text;
  public static final int default_payment_app_activation_text = R.string.default_payment_app_activation_text;
  public static final int default_payment_app_activation_title = R.string.default_payment_app_activation_title;
  public static final int defaultVersionName = R.string.defaultVersionName;
  public static final int delete_creditcard_unsuccessful_text = R.string.delete_creditcard_unsuccessful_text;
  public static final int deleteCreditcardTitle = R.string.deleteCreditcardTitle;
  public static final int deleteSheetAcceptButton = R.string.deleteSheetAcceptButton;
  public static final int deleteSheetText = R.string.deleteSheetText;
  public static final int device_permission_never_ask_again_text = R.string.device_permission_never_ask_again_text;
  public static final int device_permission_never_ask_again_title = R.string.device_permission_never_ask_again_title;
  public static final int device_permission_text = R.string.device_permission_text;
  public static final int device_permission_title = R.string.device_permission_title;
  public static final int dialog_button_cancel = R.string.dialog_button_cancel;
  public static final int dialog_button_go_to_settings = R.string.dialog_button_go_to_settings;
  public static final int dialog_button_ok = R.string.dialog_button_ok;
  public static final int dialog_button_settings = R.string.dialog_button_settings;
  public static final int dialog_chooseTan_title = R.string.dialog_chooseTan_title;
  public static final int dialog_noTan_title = R.string.dialog_noTan_title;
  public static final int dialog_title_general = R.string.dialog_title_general;
  public static final int dialogTitle = R.string.dialogTitle;
  public static final int digitalisierung_tan_remote_error_text = R.string.digitalisierung_tan_remote_error_text;
  public static final int digitalisierung_tan_remote_error_title = R.string.digitalisierung_tan_remote_error_title;
  public static final int document_cs = R.string.document_cs;
  public static final int document_sent = R.string.document_sent;
  public static final int dontUseBiometrics = R.string.dontUseBiometrics;
  /**
   * Java names are case sensitive, so this field must be spelled in upper case exactly as the
   * R.string member is. In the list it sits between dontUseBiometrics and
   * eCheckAndroidVersionText, which shows the entries are ordered alphabetically without regard to
   * case.
   */
  public static final int DOWNLOAD_URL_FALLBACK = R.string.DOWNLOAD_URL_FALLBACK;
  public static final int DOWNLOAD_URL_PRIMARY = R.string.DOWNLOAD_URL_PRIMARY;
  public static final int eCheckAndroidVersionText = R.string.eCheckAndroidVersionText;
  public static final int eCheckDefaultText = R.string.eCheckDefaultText;
  public static final int empty_body_text = R.string.empty_body_text;
  public static final int emptyMessage = R.string.emptyMessage;
  public static final int emptyTitle = R.string.emptyTitle;
  public static final int error_button_main = R.string.error_button_main;
  public static final int error_button_main_alternative = R.string.error_button_main_alternative;
  public static final int error_button_retry = R.string.error_button_retry;
  public static final int error_button_secondary = R.string.error_button_secondary;
  public static final int errorGeneric = R.string.errorGeneric;
  /**
   * The digits are part of the identifier and must match the R.string member character for
   * character. This class does not parse or compare them, and the run of errorKuo fields follows
   * plain text order.
   */
  public static final int errorKuo2013 = R.string.errorKuo2013;
  public static final int errorKuo2020 = R.string.errorKuo2020;
  public static final int errorKuo2027 = R.string.errorKuo2027;
  public static final int errorKuo2030 = R.string.errorKuo2030;
  public static final int errorKuo2037 = R.string.errorKuo2037;
  public static final int errorKuo7018 = R.string.errorKuo7018;
  public static final int errorKuo7019 = R.string.errorKuo7019;
  public static final int errorKuo7020 = R.string.errorKuo7020;
  public static final int errorKuo7032 = R.string.errorKuo7032;
  public static final int errorKuo9001 = R.string.errorKuo9001;
  public static final int errorKuo9076 = R.string.errorKuo9076;
  public static final int errorNetwork = R.string.errorNetwork;
  public static final int express_payment_finished = R.string.express_payment_finished;
  public static final int expresscard_activate_after_push_text = R.string.expresscard_activate_after_push_text;
  public static final int expresscard_activate_after_push_title = R.string.expresscard_activate_after_push_title;
  public static final int expresscard_change_confirmation_button = R.string.expresscard_change_confirmation_button;
  public static final int expresscard_change_confirmation_text = R.string.expresscard_change_confirmation_text;
  public static final int expresscard_change_confirmation_title = R.string.expresscard_change_confirmation_title;
  public static final int expresscard_deactivate_text = R.string.expresscard_deactivate_text;
  /**
   * file_provider and file_provider_authority are separate fields, each copied from its own
   * R.string member, so renaming one leaves the other untouched.
   */
  public static final int file_provider = R.string.file_provider;
  public static final int file_provider_authority = R.string.file_provider_authority;
  public static final int first_pin_not_changed_text = R.string.first_pin_not_changed_text;
  public static final int general_error_title = R.string.general_error_title;
  public static final int general_ok = R.string.general_ok;
  public static final int girocard_extension_button = R.string.girocard_extension_button;
  public static final int girocard_extension_text = R.string.girocard_extension_text;
  public static final int girocard_extension_title = R.string.girocard_extension_title;
  public static final int girocard_terminate_confirmation_text = R.string.girocard_terminate_confirmation_text;
  public static final int girocards_update_button = R.string.girocards_update_button;
  public static final int girocards_update_not_cancelable_text = R.string.girocards_update_not_cancelable_text;
  public static final int girocards_update_text = R.string.girocards_update_text;
  public static final int girocards_update_title = R.string.girocards_update_title;
  public static final int H = R.string.H;
  public static final int help_title = R.string.help_title;
  public static final int hide_not_activated_cards_button = R.string.hide_not_activated_cards_button;
  public static final int hide_not_activated_cards_text = R.string.hide_not_activated_cards_text;
  public static final int hide_not_activated_cards_title = R.string.hide_not_activated_cards_title;
  public static final int IMPRESSUM_TITLE = R.string.IMPRESSUM_TITLE;
  public static final int IMPRESSUM_URL = R.string.IMPRESSUM_URL;
  public static final int init_cp_client_failed_text = R.string.init_cp_client_failed_text;
  public static final int initialization_required_for_remote_payment_text = R.string.initialization_required_for_remote_payment_text;
  public static final int initialization_required_for_remote_payment_title = R.string.initialization_required_for_remote_payment_title;
  public static final int invalidEmailError = R.string.invalidEmailError;
  public static final int k3 = R.string.k3;
  public static final int LICENSE_TITLE = R.string.LICENSE_TITLE;
  public static final int load_products_failed_text = R.string.load_products_failed_text;
  /**
   * loading, loading_cards, loading_message, loadingMessage and loading_personal_data are distinct
   * names that differ only by underscores, case or suffix. Each one binds its own R.string member,
   * so callers must choose the exact name they mean.
   */
  public static final int loading = R.string.loading;
  public static final int loading_cards = R.string.loading_cards;
  public static final int loading_message = R.string.loading_message;
  public static final int loading_personal_data = R.string.loading_personal_data;
  public static final int loadingMessage = R.string.loadingMessage;
  public static final int log_mail_recipient = R.string.log_mail_recipient;
  public static final int log_mail_subject = R.string.log_mail_subject;
  public static final int log_mail_text = R.string.log_mail_text;
  public static final int logging_in = R.string.logging_in;
  public static final int login_failed_inactive_tan_text = R.string.login_failed_inactive_tan_text;
  public static final int login_failed_inactive_tan_title = R.string.login_failed_inactive_tan_title;
  public static final int login_failed_pin_update_button = R.string.login_failed_pin_update_button;
  public static final int login_failed_pin_update_text = R.string.login_failed_pin_update_text;
  public static final int login_failed_pin_update_title = R.string.login_failed_pin_update_title;
  public static final int login_required_button = R.string.login_required_button;
  public static final int login_required_profile_sync_needed_text = R.string.login_required_profile_sync_needed_text;
  public static final int login_required_register_email_text = R.string.login_required_register_email_text;
  public static final int login_required_restore_card_text = R.string.login_required_restore_card_text;
  public static final int login_required_retrieve_user_data_text = R.string.login_required_retrieve_user_data_text;
  public static final int login_required_sync_card_text = R.string.login_required_sync_card_text;
  public static final int login_required_title = R.string.login_required_title;
  public static final int login_required_verify_card_text = R.string.login_required_verify_card_text;
  public static final int loginWithBiometrics = R.string.loginWithBiometrics;
  public static final int logout = R.string.logout;
  public static final int logout_confirmation_text = R.string.logout_confirmation_text;
  public static final int logout_success_text = R.string.logout_success_text;
  public static final int logoutMessage = R.string.logoutMessage;
  public static final int main_label = R.string.main_label;
  public static final int message_many_authmodes = R.string.message_many_authmodes;
  public static final int method_available_error = R.string.method_available_error;
  public static final int no_banking_package_text = R.string.no_banking_package_text;
  public static final int no_cloud_id_available_text = R.string.no_cloud_id_available_text;
  public static final int no_cloudid = R.string.no_cloudid;
  public static final int no_connection_text = R.string.no_connection_text;
  public static final int no_creditcard_order_details_text = R.string.no_creditcard_order_details_text;
  public static final int no_document_text = R.string.no_document_text;
  public static final int no_document_title = R.string.no_document_title;
  public static final int no_girocard_order_details_text = R.string.no_girocard_order_details_text;
  public static final int no_pdf_viewer_text = R.string.no_pdf_viewer_text;
  public static final int no_restorable_cards_text = R.string.no_restorable_cards_text;
  public static final int no_update_cards_button = R.string.no_update_cards_button;
  public static final int no_update_cards_subtitle = R.string.no_update_cards_subtitle;
  public static final int no_update_cards_title = R.string.no_update_cards_title;
  public static final int noAppPaymentCardsMerchantText = R.string.noAppPaymentCardsMerchantText;
  public static final int noProfileDescriptionWithoutProfiles = R.string.noProfileDescriptionWithoutProfiles;
  public static final int noProfileDescriptionWithProfiles = R.string.noProfileDescriptionWithProfiles;
  public static final int notAvailable = R.string.notAvailable;
  public static final int objects_html_version_5_9_x = R.string.objects_html_version_5_9_x;
  public static final int order_creditcard_failed_text = R.string.order_creditcard_failed_text;
  public static final int order_girocard_failed_text = R.string.order_girocard_failed_text;
  public static final int orderConfirmationHint = R.string.orderConfirmationHint;
  public static final int orderConfirmationMessage = R.string.orderConfirmationMessage;
  public static final int orderConfirmationNewPinHint = R.string.orderConfirmationNewPinHint;
  public static final int orderConfirmationTitle = R.string.orderConfirmationTitle;
  public static final int passwordsDoNotMatch = R.string.passwordsDoNotMatch;
  public static final int payment = R.string.payment;
  public static final int payment_error_out_of_tokens_text = R.string.payment_error_out_of_tokens_text;
  public static final int payment_error_text = R.string.payment_error_text;
  public static final int payment_error_title = R.string.payment_error_title;
  public static final int payments_error_remind_app_message = R.string.payments_error_remind_app_message;
  public static final int pin_blocked_text = R.string.pin_blocked_text;
  public static final int pin_blocked_title = R.string.pin_blocked_title;
  /**
   * These four fields and their neighbours are ordinary int copies of R.string ids, like every
   * other named field. Nothing in this class ties them to any preference store or reads them.
   */
  public static final int pref_key_analytics_enabled = R.string.pref_key_analytics_enabled;
  public static final int pref_key_notifications_enabled = R.string.pref_key_notifications_enabled;
  public static final int pref_key_push_enabled = R.string.pref_key_push_enabled;
  public static final int pref_key_sound_enabled = R.string.pref_key_sound_enabled;
  public static final int profile_header_loading = R.string.profile_header_loading;
  public static final int profile_status_available = R.string.profile_status_available;
  public static final int profile_status_unavailable = R.string.profile_status_unavailable;
  public static final int progress_dialog_message = R.string.progress_dialog_message;
  public static final int progressMessage = R.string.progressMessage;
  public static final int push_card_detected = R.string.push_card_detected;
  public static final int push_payment_amount = R.string.push_payment_amount;
  public static final int push_payment_status = R.string.push_payment_status;
  public static final int recentPaymentHint = R.string.recentPaymentHint;
  public static final int remote_payment_answer_not_sent_text = R.string.remote_payment_answer_not_sent_text;
  public static final int remote_payment_answer_not_sent_title = R.string.remote_payment_answer_not_sent_title;
  public static final int remote_payment_available_button = R.string.remote_payment_available_button;
  public static final int remote_payment_available_text = R.string.remote_payment_available_text;
  public static final int remote_payment_available_title = R.string.remote_payment_available_title;
  public static final int remote_payment_cancelation_not_sent_text = R.string.remote_payment_cancelation_not_sent_text;
  public static final int remote_payment_cancelled_text = R.string.remote_payment_cancelled_text;
  public static final int remote_payment_cancelled_title = R.string.remote_payment_cancelled_title;
  public static final int remote_payment_card_not_supported_text = R.string.remote_payment_card_not_supported_text;
  public static final int remote_payment_denied_card_denied_text = R.string.remote_payment_denied_card_denied_text;
  public static final int remote_payment_denied_card_expired_text = R.string.remote_payment_denied_card_expired_text;
  public static final int remote_payment_denied_card_expired_title = R.string.remote_payment_denied_card_expired_title;
  public static final int remote_payment_denied_card_suspended_text = R.string.remote_payment_denied_card_suspended_text;
  public static final int remote_payment_denied_card_suspended_title = R.string.remote_payment_denied_card_suspended_title;
  public static final int remote_payment_denied_credit_card_not_supported_title = R.string.remote_payment_denied_credit_card_not_supported_title;
  public static final int remote_payment_denied_format_text = R.string.remote_payment_denied_format_text;
  public static final int remote_payment_denied_limit_text = R.string.remote_payment_denied_limit_text;
  public static final int remote_payment_denied_limit_title = R.string.remote_payment_denied_limit_title;
  public static final int remote_payment_denied_no_authorization_title = R.string.remote_payment_denied_no_authorization_title;
  public static final int remote_payment_denied_payment_not_available_text = R.string.remote_payment_denied_payment_not_available_text;
  public static final int remote_payment_denied_payment_not_available_title = R.string.remote_payment_denied_payment_not_available_title;
  public static final int remote_payment_girocard_check_failed_text = R.string.remote_payment_girocard_check_failed_text;
  public static final int remote_payment_no_participation_text = R.string.remote_payment_no_participation_text;
  public static final int remote_payment_no_service_text = R.string.remote_payment_no_service_text;
  public static final int remote_payment_no_valid_girocard_selected_text = R.string.remote_payment_no_valid_girocard_selected_text;
  public static final int remote_payment_physical_card_expired_button = R.string.remote_payment_physical_card_expired_button;
  public static final int remote_payment_physical_card_expired_text = R.string.remote_payment_physical_card_expired_text;
  public static final int remote_payment_physical_card_expired_title = R.string.remote_payment_physical_card_expired_title;
  public static final int remote_payment_pre_registration_failed_text = R.string.remote_payment_pre_registration_failed_text;
  public static final int remote_payment_qr_code_invalid_button = R.string.remote_payment_qr_code_invalid_button;
  public static final int remote_payment_qr_code_invalid_text = R.string.remote_payment_qr_code_invalid_text;
  public static final int remote_payment_qr_code_invalid_title = R.string.remote_payment_qr_code_invalid_title;
  public static final int remote_payment_read_physical_card_failed_text = R.string.remote_payment_read_physical_card_failed_text;
  public static final int remote_payment_read_physical_card_failed_title = R.string.remote_payment_read_physical_card_failed_title;
  public static final int remote_payment_registering_failed_missing_data_text = R.string.remote_payment_registering_failed_missing_data_text;
  public static final int remote_payment_short_code_invalid_text = R.string.remote_payment_short_code_invalid_text;
  public static final int remote_payment_short_code_invalid_title = R.string.remote_payment_short_code_invalid_title;
  public static final int remote_payment_technical_error_text = R.string.remote_payment_technical_error_text;
  public static final int remote_payment_technical_error_title = R.string.remote_payment_technical_error_title;
  public static final int restore_failed_network_text = R.string.restore_failed_network_text;
  public static final int restore_unsuccessful_text = R.string.restore_unsuccessful_text;
  public static final int restoreGirocardMessage = R.string.restoreGirocardMessage;
  public static final int restoreGirocardTitle = R.string.restoreGirocardTitle;
  public static final int screenLockMissingText = R.string.screenLockMissingText;
  public static final int screenLockMissingTitle = R.string.screenLockMissingTitle;
  /**
   * Like every named field, this one is final. Any attempt elsewhere to assign it is a compile
   * error, so its value changes only when the R.string member it copies changes.
   */
  public static final int sdk_version_pre = R.string.sdk_version_pre;
  public static final int selected_authmode_message = R.string.selected_authmode_message;
  public static final int send_protocol_text = R.string.send_protocol_text;
  public static final int send_protocol_title = R.string.send_protocol_title;
  public static final int shortCodeNotFound = R.string.shortCodeNotFound;
  public static final int ssl_default_text = R.string.ssl_default_text;
  public static final int ssl_expired_text = R.string.ssl_expired_text;
  public static final int ssl_id_mismatch_text = R.string.ssl_id_mismatch_text;
  public static final int ssl_not_yet_valid_text = R.string.ssl_not_yet_valid_text;
  public static final int ssl_untrusted_text = R.string.ssl_untrusted_text;
  public static final int status_processing = R.string.status_processing;
  public static final int tap_and_pay_not_configured_button_secondary = R.string.tap_and_pay_not_configured_button_secondary;
  public static final int tap_and_pay_not_configured_text = R.string.tap_and_pay_not_configured_text;
  public static final int tap_and_pay_not_configured_title = R.string.tap_and_pay_not_configured_title;
  public static final int technical_error_text = R.string.technical_error_text;
  public static final int technical_error_title = R.string.technical_error_title;
  public static final int technical_infos_text = R.string.technical_infos_text;
  public static final int technical_infos_title = R.string.technical_infos_title;
  public static final int terminate_girocard_unsuccessful_text = R.string.terminate_girocard_unsuccessful_text;
  public static final int terminateGirocardTitle = R.string.terminateGirocardTitle;
  public static final int test_dialog_button = R.string.test_dialog_button;
  public static final int tokens_consumed_text = R.string.tokens_consumed_text;
  public static final int tokens_consumed_title = R.string.tokens_consumed_title;
  public static final int unsupported_tan_method_message = R.string.unsupported_tan_method_message;
  public static final int update_cards_button = R.string.update_cards_button;
  public static final int update_cards_subtitle = R.string.update_cards_subtitle;
  public static final int update_cards_title = R.string.update_cards_title;
  public static final int update_cards_unsuccessful_text = R.string.update_cards_unsuccessful_text;
  public static final int updatedGirocardsMessage = R.string.updatedGirocardsMessage;
  public static final int updatedGirocardsTitle = R.string.updatedGirocardsTitle;
  public static final int usage_instructions_title = R.string.usage_instructions_title;
  public static final int usage_instructions_url = R.string.usage_instructions_url;
  public static final int usePassword = R.string.usePassword;
  public static final int user_id_not_matching_text = R.string.user_id_not_matching_text;
  public static final int user_id_not_matching_title = R.string.user_id_not_matching_title;
  public static final int wiederherstellung_tan_remote_error_text = R.string.wiederherstellung_tan_remote_error_text;
  /**
   * Last named field. The class has no methods, so every use of it elsewhere is a plain static
   * read of one of these ints.
   */
  public static final int wiederherstellung_tan_remote_error_title = R.string.wiederherstellung_tan_remote_error_title;
}
