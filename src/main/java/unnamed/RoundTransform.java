/*
 * Applies one fixed, branch-free round of bitwise logic to the numbered words of a CipherState
 * that the transform holds by reference. Construction only binds that state, and process then
 * reads and rewrites its words in place. Every statement is an AND, AND-NOT, OR or XOR between
 * whole words, so each bit position is an independent lane and the word width only sets how many
 * lanes run together. Some words act as accumulators that take a result through an XOR with their
 * own previous value, while others are scratch overwritten many times within the round. Because
 * both kinds share one namespace, statement order is part of the contract: moving a statement past
 * another that writes a word it reads or writes can change the output.
 */
package unnamed;

// Bitsliced round over the shared state words; the byte arrays are not read.
final class RoundTransform implements BlockTransform
{
	/**
	 * The state whose numbered words process reads and rewrites. The transform keeps no words of
	 * its own, so all results stay in this object after process returns. A null state makes the
	 * first field access in process throw NullPointerException.
	 */
	private final CipherState engine;
	/**
	 * Binds the transform to the given state without touching any of its words, so process works
	 * on the caller's object in place and any other holder of the same CipherState sees the
	 * changes.
	 */
	private RoundTransform(CipherState snow) {
		engine = snow;
	}
	/**
	 * Runs the round as one straight line of statements with no loops or branches, so the work
	 * done does not depend on the word values. Words read before this method assigns them, such as
	 * w29, w45, w53, w103 and w149, carry their values in from the state as it was before the
	 * call, so the state must already hold meaningful values. Each call advances the state once,
	 * and calling it twice applies the round twice.
	 */
	@Override
	public final void process(byte[] blk, byte[] plain) {
		// w118 is scratch at this point. w29 & ~w45 keeps the bits set in w29 and clear in w45;
		// for example, w29 = 1100 and w45 = 1010 give 0100, and that result is XORed into w149.
		// The next statement overwrites w118, so the fold into w149 has to come first.
		engine.w118 = engine.w29 & (~engine.w45);
		engine.w149 = engine.w118 ^ engine.w149;
		engine.w118 = engine.w53 | engine.w45;
		// w88 = w45 ^ w29 and then w141 = w88 ^ w53, so w141 is the XOR of all three inputs. w88
		// itself survives and is reused later, when it is ORed with w37 and XORed with w129.
		engine.w118 = engine.w103 ^ engine.w118; engine.w88 = engine.w45 ^ engine.w29; engine.w141 = engine.w88 ^ engine.w53;
		// w139 = w45 & w29, and the two steps that follow turn w140 into w139 & w53. AND-NOT with
		// w53 removes the shared bits, and XOR with w139 brings back exactly those. With w139 =
		// 0110 and w53 = 0011, the first step gives 0100 and the XOR gives 0010, which equals 0110
		// & 0011.
		engine.w77 = engine.w88 & (~engine.w53); engine.w139 = engine.w45 & engine.w29; engine.w140 = engine.w139 & (~engine.w53);
		engine.w140 = engine.w139 ^ engine.w140; engine.w159 = engine.w53 | engine.w139; engine.w159 = engine.w103 ^ engine.w159;
		// Because w139 is w45 & w29, w104 = w29 & ~w139 reduces to w29 & ~w45, the value w118 held
		// in the first statement. For w29 = 1100 and w45 = 1010, w139 = 1000 and w104 = 0100.
		engine.w112 = engine.w53 | engine.w139; engine.w104 = engine.w29 & (~engine.w139); engine.w67 = engine.w53 | engine.w104;
		engine.w67 = engine.w103 ^ engine.w67; engine.w164 = engine.w139 & (~engine.w53); engine.w164 = engine.w45 ^ engine.w164;
		// w82, w72 and w117 are rebuilt from their incoming values using the w34 carried into the
		// call. w34 is refreshed from w96 much later in the round. Moving these statements below
		// that refresh would feed them the new w34 and change what reaches w7, w25 and w57.
		engine.w129 = engine.w139 & (~engine.w53); engine.w129 = engine.w29 ^ engine.w129; engine.w82 = engine.w82 & (~engine.w34);
		engine.w82 = engine.w99 ^ engine.w82; engine.w72 = engine.w34 | engine.w72; engine.w72 = engine.w100 ^ engine.w72; engine.w72 = engine.w50 & (~engine.w72);
		// w7 is an accumulator: it is XORed with the w72 just built, and every later read uses the
		// new w7, starting with the mask on w93. w72 is then free again and is reused as scratch
		// for w26 & w34.
		engine.w72 = engine.w82 ^ engine.w72; engine.w7 = engine.w72 ^ engine.w7; engine.w72 = engine.w26 & engine.w34; engine.w72 = engine.w2 ^ engine.w72;
		// The four XORs chain, each result feeding the next. With old values a, b, c and d for
		// w133, w73, w85 and w25, the words end as w72^a, w72^a^b, w72^a^b^c and w72^a^b^c^d. w25
		// therefore absorbs w72 and all four incoming values at once.
		engine.w133 = engine.w72 ^ engine.w133; engine.w73 = engine.w133 ^ engine.w73; engine.w85 = engine.w73 ^ engine.w85; engine.w25 = engine.w85 ^ engine.w25;
		// w133 = (w25 | w17) ^ w17 equals w25 & ~w17, since every bit of w17 is set on both sides
		// and cancels. For w25 = 0110 and w17 = 0011 it is 0111 ^ 0011 = 0100. w73 keeps the plain
		// OR, which is XORed with w86 much further down.
		engine.w85 = engine.w17 & (~engine.w25); engine.w73 = engine.w25 | engine.w17; engine.w133 = engine.w25 | engine.w17; engine.w133 = engine.w17 ^ engine.w133;
		// The two AND-NOT steps can only clear bits, so w133 ends as w33 & ~(w25 & ~w17) & ~w9. It
		// is later XORed with w73 and ORed with w63.
		engine.w133 = engine.w33 & (~engine.w133); engine.w133 = engine.w133 & (~engine.w9); engine.w106 = engine.w25 | engine.w106; engine.w117 = engine.w117 & (~engine.w34);
		// w57 is refreshed from w132, which first absorbs w117. Reads of w57 from here until its
		// second refresh near the end of the round see this value, and w132 is immediately rebuilt
		// from it as w57 & w41.
		engine.w117 = engine.w155 ^ engine.w117; engine.w132 = engine.w117 ^ engine.w132; engine.w57 = engine.w132 ^ engine.w57; engine.w132 = engine.w57 & engine.w41;
		engine.w147 = engine.w132 ^ engine.w147; engine.w147 = engine.w147 | engine.w3; engine.w147 = engine.w57 ^ engine.w147; engine.w117 = engine.w33 & engine.w132;
		engine.w117 = engine.w132 ^ engine.w117; engine.w102 = engine.w117 ^ engine.w102; engine.w102 = engine.w25 | engine.w102; engine.w117 = engine.w41 & (~engine.w132);
		// w155 and w72 start from the same w33 & ~w117 but live in separate words. w72 is narrowed
		// by w3 right away, while w155 waits to be XORed with w66 and masked by w3 in a different
		// order.
		engine.w155 = engine.w33 & (~engine.w117); engine.w72 = engine.w33 & (~engine.w117); engine.w72 = engine.w3 & (~engine.w72); engine.w82 = engine.w117 ^ engine.w33;
		engine.w100 = engine.w41 & (~engine.w57); engine.w100 = engine.w33 & engine.w100; engine.w99 = engine.w3 & (~engine.w100); engine.w119 = engine.w57 ^ engine.w119;
		engine.w74 = engine.w119 | engine.w3; engine.w74 = engine.w25 | engine.w74; engine.w74 = engine.w119 ^ engine.w74; engine.w74 = engine.w49 | engine.w74;
		engine.w119 = engine.w33 & engine.w57; engine.w56 = engine.w119 & (~engine.w3); engine.w124 = engine.w57 & (~engine.w41); engine.w154 = engine.w124 ^ engine.w154;
		// The incoming w66 takes part only here. It is XORed with w138 = w57 | w41 and passed on
		// to w72. After that, w66 is overwritten with w57 ^ w41, and every later read sees that
		// new value.
		engine.w124 = engine.w3 & engine.w154; engine.w124 = engine.w25 | engine.w124; engine.w138 = engine.w57 | engine.w41; engine.w66 = engine.w138 ^ engine.w66;
		engine.w72 = engine.w66 ^ engine.w72; engine.w102 = engine.w72 ^ engine.w102; engine.w99 = engine.w138 ^ engine.w99; engine.w99 = engine.w99 & (~engine.w25);
		// w81 is built in a dependent chain that alternates XORs with masks by w3, w25 and w49,
		// and its last value is folded into w105. Afterwards, the refreshed w105 appears only in
		// the forms w105 | x or x & ~w105.
		engine.w72 = engine.w3 & (~engine.w57); engine.w66 = engine.w57 ^ engine.w41; engine.w81 = engine.w33 & engine.w66; engine.w81 = engine.w117 ^ engine.w81;
		engine.w81 = engine.w3 & (~engine.w81); engine.w81 = engine.w119 ^ engine.w81; engine.w81 = engine.w81 & (~engine.w25); engine.w81 = engine.w56 ^ engine.w81;
		engine.w81 = engine.w49 | engine.w81; engine.w81 = engine.w102 ^ engine.w81; engine.w105 = engine.w81 ^ engine.w105; engine.w143 = engine.w66 ^ engine.w143;
		engine.w143 = engine.w143 ^ engine.w3; engine.w155 = engine.w66 ^ engine.w155; engine.w155 = engine.w155 & (~engine.w3); engine.w155 = engine.w82 ^ engine.w155;
		engine.w106 = engine.w155 ^ engine.w106; engine.w155 = engine.w3 & engine.w66; engine.w155 = engine.w82 ^ engine.w155; engine.w99 = engine.w155 ^ engine.w99;
		engine.w155 = engine.w33 & engine.w66; engine.w155 = engine.w132 ^ engine.w155; engine.w155 = engine.w155 | engine.w3; engine.w155 = engine.w154 ^ engine.w155;
		// w0 receives w124, and later statements read this new value. Examples are w62 & ~w0 and
		// w62 & w0 when w153 and w122 are formed, and the OR masks on w91, w116, w113 and w79.
		engine.w124 = engine.w155 ^ engine.w124; engine.w124 = engine.w124 & (~engine.w49); engine.w124 = engine.w106 ^ engine.w124; engine.w0 = engine.w124 ^ engine.w0;
		engine.w124 = engine.w33 & (~engine.w66); engine.w124 = engine.w138 ^ engine.w124; engine.w124 = engine.w124 | engine.w3; engine.w124 = engine.w100 ^ engine.w124;
		engine.w124 = engine.w124 & (~engine.w25); engine.w124 = engine.w143 ^ engine.w124; engine.w74 = engine.w124 ^ engine.w74; engine.w14 = engine.w74 ^ engine.w14;
		engine.w144 = engine.w66 ^ engine.w144; engine.w72 = engine.w144 ^ engine.w72; engine.w72 = engine.w25 | engine.w72; engine.w72 = engine.w147 ^ engine.w72;
		// w36 is refreshed before w72 is rebuilt from it, so w72 = w6 | w36 sees the new w36. The
		// many later AND-NOT masks by w36 in the w44 and w28 block also read this refreshed value.
		engine.w72 = engine.w72 | engine.w49; engine.w72 = engine.w99 ^ engine.w72; engine.w36 = engine.w72 ^ engine.w36; engine.w72 = engine.w6 | engine.w36;
		// w48 absorbs w59, then gates w70, w150, w131, w93, w107, w111 and w115 through AND or
		// AND-NOT, and is XORed into w149. These reads must come before w48 is reused as scratch
		// in the w1 block, where it is rebuilt from w78 and w69 and later overwritten with w1 ^
		// w17.
		engine.w59 = engine.w130 | engine.w59; engine.w59 = engine.w18 ^ engine.w59; engine.w48 = engine.w59 ^ engine.w48; engine.w70 = engine.w70 & engine.w48;
		engine.w70 = engine.w123 ^ engine.w70; engine.w150 = engine.w48 & (~engine.w150); engine.w150 = engine.w122 ^ engine.w150; engine.w150 = engine.w150 & (~engine.w86);
		engine.w131 = engine.w48 & (~engine.w131); engine.w131 = engine.w153 ^ engine.w131; engine.w93 = engine.w48 & (~engine.w93); engine.w93 = engine.w114 ^ engine.w93;
		// w37 is refreshed from w93 here and again from w95 near the end of the round. Every read
		// between the two refreshes sees this first value, including the masks on w140, w118 and
		// w158 and the w21 and w5 logic.
		engine.w93 = engine.w86 | engine.w93; engine.w93 = engine.w70 ^ engine.w93; engine.w37 = engine.w93 ^ engine.w37; engine.w93 = engine.w37 | engine.w103;
		engine.w93 = engine.w157 ^ engine.w93; engine.w93 = engine.w7 & (~engine.w93); engine.w141 = engine.w141 ^ engine.w37; engine.w157 = engine.w37 & (~engine.w146);
		engine.w157 = engine.w140 ^ engine.w157; engine.w70 = engine.w157 & engine.w7; engine.w70 = engine.w157 ^ engine.w70; engine.w70 = engine.w61 & (~engine.w70);
		engine.w112 = engine.w37 | engine.w112; engine.w112 = engine.w77 ^ engine.w112; engine.w112 = engine.w7 & engine.w112; engine.w159 = engine.w159 & (~engine.w37);
		engine.w159 = engine.w89 ^ engine.w159; engine.w159 = engine.w7 & (~engine.w159); engine.w118 = engine.w37 & (~engine.w118); engine.w118 = engine.w146 ^ engine.w118;
		engine.w159 = engine.w118 ^ engine.w159; engine.w158 = engine.w158 & (~engine.w37); engine.w158 = engine.w53 ^ engine.w158; engine.w93 = engine.w158 ^ engine.w93;
		engine.w93 = engine.w61 & engine.w93; engine.w140 = engine.w140 & (~engine.w37); engine.w140 = engine.w139 ^ engine.w140; engine.w140 = engine.w7 & (~engine.w140);
		engine.w140 = engine.w141 ^ engine.w140; engine.w93 = engine.w140 ^ engine.w93; engine.w2 = engine.w93 ^ engine.w2; engine.w93 = engine.w135 | engine.w2;
		// w93, w140 and w158 all start as w135 | w2 because each is later changed in a different
		// way. w118 = (w2 | w135) ^ w135 reduces to w2 & ~w135; for example, w2 = 1010 and w135 =
		// 1100 give 1110 ^ 1100 = 0010. w141 takes the mirror case, w135 & ~w2.
		engine.w140 = engine.w135 | engine.w2; engine.w141 = engine.w135 & (~engine.w2); engine.w158 = engine.w135 | engine.w2; engine.w118 = engine.w2 | engine.w135;
		engine.w118 = engine.w135 ^ engine.w118; engine.w103 = engine.w37 | engine.w103; engine.w103 = engine.w149 ^ engine.w103; engine.w67 = engine.w37 | engine.w67;
		engine.w67 = engine.w146 ^ engine.w67; engine.w112 = engine.w67 ^ engine.w112; engine.w67 = engine.w21 & (~engine.w37); engine.w146 = engine.w146 & (~engine.w37);
		engine.w146 = engine.w164 ^ engine.w146; engine.w164 = engine.w37 | engine.w5; engine.w149 = engine.w21 & engine.w164; engine.w89 = engine.w21 & engine.w164;
		// w164 was set to w37 | w5, so w164 & ~w5 equals w37 & ~w5. For w37 = 0110 and w5 = 0011,
		// the OR is 0111 and clearing w5 leaves 0100. w164 is then overwritten with w21 & ~w37.
		engine.w164 = engine.w164 & (~engine.w5); engine.w149 = engine.w164 ^ engine.w149; engine.w149 = engine.w29 & (~engine.w149); engine.w164 = engine.w21 & (~engine.w37);
		engine.w157 = engine.w21 & engine.w37; engine.w114 = engine.w5 & (~engine.w37); engine.w89 = engine.w114 ^ engine.w89; engine.w101 = engine.w89 ^ engine.w101;
		engine.w101 = engine.w84 & engine.w101; engine.w114 = engine.w21 & engine.w114; engine.w114 = engine.w5 ^ engine.w114; engine.w89 = engine.w37 & engine.w5;
		engine.w157 = engine.w89 ^ engine.w157; engine.w157 = engine.w29 & (~engine.w157); engine.w157 = engine.w114 ^ engine.w157; engine.w153 = engine.w21 & engine.w89;
		// The same w101 is split into w101 | w121, kept in w153, and w121 & w101, kept in w101.
		// Each is XORed with w122 separately, and the two results update w52 and w62.
		engine.w153 = engine.w29 & (~engine.w153); engine.w153 = engine.w120 ^ engine.w153; engine.w101 = engine.w153 ^ engine.w101; engine.w153 = engine.w101 | engine.w121;
		engine.w101 = engine.w121 & engine.w101; engine.w120 = engine.w21 & (~engine.w89); engine.w120 = engine.w29 & (~engine.w120); engine.w122 = engine.w21 & (~engine.w89);
		engine.w122 = engine.w37 ^ engine.w122; engine.w96 = engine.w122 ^ engine.w96; engine.w96 = engine.w84 & (~engine.w96); engine.w164 = engine.w89 ^ engine.w164;
		engine.w122 = engine.w29 & engine.w164; engine.w122 = engine.w114 ^ engine.w122; engine.w122 = engine.w84 & (~engine.w122); engine.w164 = engine.w29 & engine.w164;
		engine.w89 = engine.w5 & (~engine.w89); engine.w67 = engine.w89 ^ engine.w67; engine.w164 = engine.w67 ^ engine.w164; engine.w164 = engine.w84 & (~engine.w164);
		engine.w164 = engine.w157 ^ engine.w164; engine.w89 = engine.w21 & (~engine.w89); engine.w89 = engine.w37 ^ engine.w89; engine.w149 = engine.w89 ^ engine.w149;
		// w149 is XORed with the refreshed w48. From then on it is combined with w2, w135, w24 and
		// w32 in the block that builds w158, w159, w95 and w93.
		engine.w96 = engine.w149 ^ engine.w96; engine.w149 = engine.w96 | engine.w121; engine.w149 = engine.w164 ^ engine.w149; engine.w149 = engine.w149 ^ engine.w48;
		// w34 is refreshed from w96 and is not reassigned again in the round. Every read of w34
		// below, beginning with w118 & ~w34, sees this new value.
		engine.w158 = engine.w149 & (~engine.w158); engine.w96 = engine.w121 & engine.w96; engine.w96 = engine.w164 ^ engine.w96; engine.w34 = engine.w96 ^ engine.w34;
		engine.w96 = engine.w118 & (~engine.w34); engine.w120 = engine.w89 ^ engine.w120; engine.w122 = engine.w120 ^ engine.w122; engine.w101 = engine.w122 ^ engine.w101;
		engine.w52 = engine.w101 ^ engine.w52; engine.w153 = engine.w122 ^ engine.w153; engine.w62 = engine.w153 ^ engine.w62; engine.w153 = engine.w62 & (~engine.w0);
		// w153 = w0 ^ (w62 & ~w0) equals w0 | w62, because the two XOR operands share no set bits.
		// For w62 = 0101 and w0 = 0011, the steps give 0100 and then 0111. w122 takes the
		// intersection, w62 & w0.
		engine.w153 = engine.w0 ^ engine.w153; engine.w122 = engine.w62 & engine.w0; engine.w88 = engine.w37 | engine.w88; engine.w88 = engine.w129 ^ engine.w88;
		engine.w88 = engine.w7 & (~engine.w88); engine.w88 = engine.w146 ^ engine.w88; engine.w70 = engine.w88 ^ engine.w70; engine.w22 = engine.w70 ^ engine.w22;
		engine.w98 = engine.w37 | engine.w98; engine.w98 = engine.w77 ^ engine.w98; engine.w98 = engine.w7 & (~engine.w98); engine.w98 = engine.w104 ^ engine.w98;
		// w4 absorbs w98, and the words built from the new w4 and w20 reduce to simple forms. w112
		// = w20 & ~(w4 & w20) is w20 & ~w4, the same as w70. w101 = (w20 | w4) & ~w20 is w4 &
		// ~w20, the same as w104.
		engine.w98 = engine.w61 & (~engine.w98); engine.w98 = engine.w112 ^ engine.w98; engine.w4 = engine.w98 ^ engine.w4; engine.w98 = engine.w4 & engine.w20;
		engine.w112 = engine.w20 & (~engine.w98); engine.w104 = engine.w4 & (~engine.w20); engine.w77 = engine.w104 & (~engine.w36); engine.w70 = engine.w20 & (~engine.w4);
		engine.w88 = engine.w36 & engine.w70; engine.w146 = engine.w4 ^ engine.w20; engine.w129 = engine.w20 | engine.w4; engine.w101 = engine.w129 & (~engine.w20);
		engine.w139 = engine.w37 | engine.w139; engine.w139 = engine.w113 ^ engine.w139; engine.w139 = engine.w139 & engine.w7; engine.w139 = engine.w103 ^ engine.w139;
		engine.w139 = engine.w139 & engine.w61; engine.w139 = engine.w159 ^ engine.w139; engine.w16 = engine.w139 ^ engine.w16; engine.w107 = engine.w48 & (~engine.w107);
		engine.w107 = engine.w13 ^ engine.w107; engine.w107 = engine.w86 | engine.w107; engine.w111 = engine.w48 & engine.w111; engine.w111 = engine.w110 ^ engine.w111;
		// w15 is refreshed from w150, and every read until its second refresh from w140 sees this
		// value. w150 is immediately reused as w15 ^ w39.
		engine.w150 = engine.w111 ^ engine.w150; engine.w15 = engine.w150 ^ engine.w15; engine.w150 = engine.w15 ^ engine.w39; engine.w111 = engine.w150 & engine.w31;
		engine.w111 = engine.w151 ^ engine.w111; engine.w71 = engine.w111 ^ engine.w71; engine.w111 = engine.w15 & (~engine.w61); engine.w151 = engine.w61 | engine.w111;
		// w110 = w111 ^ (w111 & ~w39) keeps only the bits of w111 that are also set in w39. For
		// example, w111 = 1100 and w39 = 1010 give 0100 and then 1000, which equals 1100 & 1010.
		engine.w151 = engine.w151 & (~engine.w39); engine.w110 = engine.w111 & (~engine.w39); engine.w110 = engine.w111 ^ engine.w110; engine.w110 = engine.w110 & engine.w31;
		engine.w13 = engine.w111 ^ engine.w39; engine.w13 = engine.w31 & engine.w13; engine.w111 = engine.w39 | engine.w111; engine.w139 = engine.w15 ^ engine.w61;
		engine.w136 = engine.w139 ^ engine.w136; engine.w159 = engine.w15 & (~engine.w39); engine.w68 = engine.w159 ^ engine.w68; engine.w68 = engine.w68 & (~engine.w23);
		engine.w159 = engine.w15 & (~engine.w39); engine.w159 = engine.w139 ^ engine.w159; engine.w159 = engine.w159 & engine.w31; engine.w159 = engine.w151 ^ engine.w159;
		engine.w159 = engine.w23 | engine.w159; engine.w151 = engine.w15 | engine.w61; engine.w103 = engine.w31 & (~engine.w151); engine.w103 = engine.w150 ^ engine.w103;
		engine.w79 = engine.w103 ^ engine.w79; engine.w151 = engine.w39 | engine.w151; engine.w151 = engine.w15 ^ engine.w151; engine.w103 = engine.w61 & (~engine.w15);
		engine.w150 = engine.w61 & (~engine.w103); engine.w150 = engine.w39 | engine.w150; engine.w150 = engine.w103 ^ engine.w150; engine.w150 = engine.w31 & engine.w150;
		engine.w150 = engine.w139 ^ engine.w150; engine.w160 = engine.w150 ^ engine.w160; engine.w76 = engine.w103 ^ engine.w76; engine.w76 = engine.w76 & (~engine.w23);
		engine.w76 = engine.w110 ^ engine.w76; engine.w76 = engine.w7 & (~engine.w76); engine.w76 = engine.w79 ^ engine.w76; engine.w32 = engine.w76 ^ engine.w32;
		// w76 = w32 & ~w16, so w79 = w32 & ~w76 equals w32 & w16, the same value w150 takes next.
		// For w32 = 0110 and w16 = 0011, w76 = 0100 and w79 = 0010.
		engine.w76 = engine.w32 & (~engine.w16); engine.w79 = engine.w32 & (~engine.w76); engine.w110 = engine.w0 | engine.w32; engine.w150 = engine.w32 & engine.w16;
		engine.w139 = engine.w150 & engine.w0; engine.w113 = engine.w16 | engine.w32; engine.w120 = engine.w16 & (~engine.w32); engine.w89 = engine.w120 | engine.w32;
		engine.w164 = engine.w16 ^ engine.w32; engine.w157 = engine.w0 | engine.w164; engine.w103 = engine.w39 | engine.w103; engine.w13 = engine.w103 ^ engine.w13;
		engine.w142 = engine.w13 ^ engine.w142; engine.w142 = engine.w7 & engine.w142; engine.w142 = engine.w160 ^ engine.w142; engine.w50 = engine.w142 ^ engine.w50;
		engine.w142 = engine.w15 & engine.w61; engine.w111 = engine.w142 ^ engine.w111; engine.w111 = engine.w31 | engine.w111; engine.w111 = engine.w128 ^ engine.w111;
		// w28 absorbs w94, after which w94 is rebuilt from the refreshed w28 as w36 & ~(w28 | w6).
		engine.w94 = engine.w111 ^ engine.w94; engine.w94 = engine.w94 & engine.w7; engine.w94 = engine.w71 ^ engine.w94; engine.w28 = engine.w94 ^ engine.w28;
		engine.w94 = engine.w28 | engine.w6; engine.w94 = engine.w36 & (~engine.w94); engine.w71 = engine.w28 | engine.w36; engine.w111 = engine.w28 | engine.w6;
		// w128 holds w6 & ~w28 when w160 reads it, so w160 and the reassigned w128 both end as w6
		// & ~w28 & ~w36. w13 recomputes w6 & ~w28 without the w36 mask for later XORs into w160
		// and w114.
		engine.w128 = engine.w6 & (~engine.w28); engine.w160 = engine.w128 & (~engine.w36); engine.w128 = engine.w128 & (~engine.w36); engine.w13 = engine.w6 & (~engine.w28);
		engine.w142 = engine.w142 & (~engine.w39); engine.w103 = engine.w142 & engine.w31; engine.w103 = engine.w136 ^ engine.w103; engine.w68 = engine.w103 ^ engine.w68;
		engine.w68 = engine.w7 & (~engine.w68); engine.w142 = engine.w31 & (~engine.w142); engine.w142 = engine.w151 ^ engine.w142; engine.w159 = engine.w142 ^ engine.w159;
		// w54 absorbs w68, and w68 is reused at once as w54 & ~w0, using the w0 refreshed earlier.
		engine.w68 = engine.w159 ^ engine.w68; engine.w54 = engine.w68 ^ engine.w54; engine.w68 = engine.w54 & (~engine.w0); engine.w115 = engine.w48 & (~engine.w115);
		// w19 is refreshed from w107. The block that follows combines the new w19 with w3, w11,
		// w35, w91, w92, w116, w125 and w134 to feed w108, w42 and w38, before w19 is refreshed
		// again from w93.
		engine.w115 = engine.w95 ^ engine.w115; engine.w107 = engine.w115 ^ engine.w107; engine.w19 = engine.w107 ^ engine.w19; engine.w107 = engine.w3 & (~engine.w19);
		engine.w107 = engine.w134 ^ engine.w107; engine.w107 = engine.w107 & (~engine.w11); engine.w162 = engine.w19 | engine.w162; engine.w162 = engine.w91 ^ engine.w162;
		engine.w162 = engine.w162 ^ engine.w11; engine.w115 = engine.w92 & (~engine.w19); engine.w115 = engine.w116 ^ engine.w115; engine.w95 = engine.w19 | engine.w91;
		engine.w95 = engine.w3 ^ engine.w95; engine.w108 = engine.w95 ^ engine.w108; engine.w95 = engine.w35 & (~engine.w19); engine.w95 = engine.w92 ^ engine.w95;
		engine.w95 = engine.w95 & engine.w11; engine.w159 = engine.w19 | engine.w35; engine.w159 = engine.w91 ^ engine.w159; engine.w159 = engine.w11 | engine.w159;
		engine.w142 = engine.w19 | engine.w35; engine.w151 = engine.w116 ^ engine.w19; engine.w151 = engine.w11 & (~engine.w151); engine.w151 = engine.w142 ^ engine.w151;
		engine.w151 = engine.w57 | engine.w151; engine.w142 = engine.w3 & (~engine.w19); engine.w142 = engine.w11 | engine.w142; engine.w103 = engine.w134 & (~engine.w19);
		engine.w103 = engine.w134 ^ engine.w103; engine.w126 = engine.w103 ^ engine.w126; engine.w126 = engine.w57 | engine.w126; engine.w107 = engine.w103 ^ engine.w107;
		engine.w107 = engine.w57 | engine.w107; engine.w95 = engine.w103 ^ engine.w95; engine.w95 = engine.w95 & (~engine.w57); engine.w95 = engine.w19 ^ engine.w95;
		engine.w95 = engine.w27 & (~engine.w95); engine.w161 = engine.w103 ^ engine.w161; engine.w103 = engine.w11 | engine.w19; engine.w151 = engine.w103 ^ engine.w151;
		engine.w151 = engine.w27 & (~engine.w151); engine.w103 = engine.w116 & (~engine.w19); engine.w103 = engine.w35 ^ engine.w103; engine.w103 = engine.w103 & engine.w11;
		engine.w103 = engine.w35 ^ engine.w103; engine.w103 = engine.w57 | engine.w103; engine.w136 = engine.w19 | engine.w91; engine.w134 = engine.w134 & (~engine.w19);
		engine.w134 = engine.w92 ^ engine.w134; engine.w75 = engine.w134 ^ engine.w75; engine.w75 = engine.w75 & (~engine.w57); engine.w75 = engine.w162 ^ engine.w75;
		engine.w162 = engine.w125 & (~engine.w19); engine.w162 = engine.w3 ^ engine.w162; engine.w162 = engine.w162 & engine.w11; engine.w162 = engine.w136 ^ engine.w162;
		engine.w126 = engine.w162 ^ engine.w126; engine.w116 = engine.w116 & (~engine.w19); engine.w116 = engine.w91 ^ engine.w116; engine.w91 = engine.w11 & (~engine.w116);
		engine.w91 = engine.w115 ^ engine.w91; engine.w103 = engine.w91 ^ engine.w103; engine.w151 = engine.w103 ^ engine.w151; engine.w42 = engine.w151 ^ engine.w42;
		engine.w142 = engine.w116 ^ engine.w142; engine.w107 = engine.w142 ^ engine.w107; engine.w95 = engine.w107 ^ engine.w95; engine.w38 = engine.w95 ^ engine.w38;
		// w163 takes w19 | w163 and then w125, and together with w159 and w161 it yields the
		// update of w24. This w163 is read once more in the w87 chain that refreshes w44.
		engine.w163 = engine.w19 | engine.w163; engine.w163 = engine.w125 ^ engine.w163; engine.w159 = engine.w163 ^ engine.w159; engine.w159 = engine.w159 & (~engine.w57);
		engine.w159 = engine.w161 ^ engine.w159; engine.w159 = engine.w27 & (~engine.w159); engine.w159 = engine.w126 ^ engine.w159; engine.w24 = engine.w159 ^ engine.w24;
		// The refreshed w24 drives a block in which w2, w135, w149, w32 and w0 shape w158, w159,
		// w89, w93, w95 and w136. Those results are read again once w40 is refreshed.
		engine.w159 = engine.w2 | engine.w24; engine.w93 = engine.w159 ^ engine.w93; engine.w158 = engine.w93 ^ engine.w158; engine.w158 = engine.w32 & (~engine.w158);
		engine.w159 = engine.w135 | engine.w159; engine.w159 = engine.w149 | engine.w159; engine.w89 = engine.w24 & engine.w89; engine.w89 = engine.w32 ^ engine.w89;
		engine.w126 = engine.w135 | engine.w24; engine.w161 = engine.w24 & engine.w120; engine.w125 = engine.w2 ^ engine.w24; engine.w95 = engine.w149 | engine.w125;
		engine.w107 = engine.w125 & (~engine.w135); engine.w107 = engine.w2 ^ engine.w107; engine.w142 = engine.w125 ^ engine.w135; engine.w116 = engine.w125 & (~engine.w135);
		engine.w151 = engine.w24 & engine.w32; engine.w151 = engine.w0 | engine.w151; engine.w151 = engine.w89 ^ engine.w151; engine.w89 = engine.w2 & (~engine.w24);
		engine.w103 = engine.w89 & (~engine.w135); engine.w103 = engine.w103 & (~engine.w149); engine.w159 = engine.w89 ^ engine.w159; engine.w159 = engine.w32 & (~engine.w159);
		engine.w91 = engine.w89 | engine.w24; engine.w115 = engine.w91 ^ engine.w135; engine.w103 = engine.w115 ^ engine.w103; engine.w89 = engine.w89 & (~engine.w149);
		engine.w89 = engine.w93 ^ engine.w89; engine.w89 = engine.w32 & engine.w89; engine.w89 = engine.w103 ^ engine.w89; engine.w103 = engine.w24 & engine.w2;
		engine.w93 = engine.w103 & (~engine.w149); engine.w93 = engine.w107 ^ engine.w93; engine.w93 = engine.w32 & (~engine.w93); engine.w115 = engine.w103 & (~engine.w135);
		engine.w115 = engine.w103 ^ engine.w115; engine.w95 = engine.w115 ^ engine.w95; engine.w95 = engine.w32 & (~engine.w95); engine.w115 = engine.w115 & (~engine.w149);
		engine.w115 = engine.w126 ^ engine.w115; engine.w93 = engine.w115 ^ engine.w93; engine.w103 = engine.w149 | engine.w103; engine.w103 = engine.w142 ^ engine.w103;
		engine.w159 = engine.w103 ^ engine.w159; engine.w103 = engine.w164 ^ engine.w24; engine.w142 = engine.w24 & (~engine.w120); engine.w142 = engine.w150 ^ engine.w142;
		engine.w115 = engine.w24 & engine.w150; engine.w157 = engine.w115 ^ engine.w157; engine.w115 = engine.w24 & (~engine.w135); engine.w140 = engine.w24 ^ engine.w140;
		engine.w126 = engine.w149 & (~engine.w140); engine.w126 = engine.w107 ^ engine.w126; engine.w95 = engine.w126 ^ engine.w95; engine.w126 = engine.w24 & (~engine.w164);
		engine.w126 = engine.w164 ^ engine.w126; engine.w113 = engine.w24 & (~engine.w113); engine.w113 = engine.w120 ^ engine.w113; engine.w107 = engine.w24 & (~engine.w2);
		// w107 is w24 & ~w2, so w162 = w24 & ~w107 equals w24 & w2. For w24 = 1100 and w2 = 1010,
		// w107 = 0100 and w162 = 1000.
		engine.w162 = engine.w24 & (~engine.w107); engine.w136 = engine.w135 | engine.w162; engine.w136 = engine.w125 ^ engine.w136; engine.w136 = engine.w136 & (~engine.w149);
		engine.w136 = engine.w140 ^ engine.w136; engine.w158 = engine.w136 ^ engine.w158; engine.w116 = engine.w162 ^ engine.w116; engine.w115 = engine.w162 ^ engine.w115;
		// w162 = w107 ^ (w107 & ~w135) reduces to w107 & w135, the bits of w107 that w135 also
		// sets.
		engine.w162 = engine.w107 & (~engine.w135); engine.w162 = engine.w107 ^ engine.w162; engine.w136 = engine.w32 & (~engine.w162); engine.w140 = engine.w135 | engine.w107;
		engine.w140 = engine.w107 ^ engine.w140; engine.w140 = engine.w149 & (~engine.w140); engine.w140 = engine.w125 ^ engine.w140; engine.w136 = engine.w140 ^ engine.w136;
		engine.w140 = engine.w149 | engine.w107; engine.w140 = engine.w115 ^ engine.w140; engine.w140 = engine.w32 & engine.w140; engine.w140 = engine.w162 ^ engine.w140;
		engine.w107 = engine.w135 | engine.w107; engine.w107 = engine.w91 ^ engine.w107; engine.w107 = engine.w149 | engine.w107; engine.w107 = engine.w116 ^ engine.w107;
		engine.w107 = engine.w107 ^ engine.w32; engine.w116 = engine.w24 & (~engine.w76); engine.w116 = engine.w79 ^ engine.w116; engine.w91 = engine.w0 | engine.w116;
		engine.w91 = engine.w113 ^ engine.w91; engine.w116 = engine.w0 | engine.w116; engine.w116 = engine.w76 ^ engine.w116; engine.w113 = engine.w24 & (~engine.w32);
		engine.w113 = engine.w120 ^ engine.w113; engine.w113 = engine.w0 | engine.w113; engine.w113 = engine.w142 ^ engine.w113; engine.w79 = engine.w24 & (~engine.w79);
		engine.w79 = engine.w164 ^ engine.w79; engine.w79 = engine.w0 | engine.w79; engine.w79 = engine.w161 ^ engine.w79; engine.w161 = engine.w24 & (~engine.w32);
		// w161 = w32 ^ (w24 & ~w32) equals w24 | w32 because the operands are disjoint. For w24 =
		// 1010 and w32 = 0110, the steps give 1000 and then 1110. That OR is then split by w0:
		// w164 also absorbs w24, and w161 becomes w0 | w161.
		engine.w161 = engine.w32 ^ engine.w161; engine.w164 = engine.w161 & (~engine.w0); engine.w164 = engine.w24 ^ engine.w164; engine.w161 = engine.w0 | engine.w161;
		engine.w76 = engine.w24 & engine.w76; engine.w76 = engine.w32 ^ engine.w76; engine.w161 = engine.w76 ^ engine.w161; engine.w142 = engine.w0 | engine.w76;
		engine.w142 = engine.w103 ^ engine.w142; engine.w120 = engine.w24 & (~engine.w32); engine.w120 = engine.w0 | engine.w120; engine.w120 = engine.w126 ^ engine.w120;
		engine.w150 = engine.w24 & engine.w150; engine.w150 = engine.w16 ^ engine.w150; engine.w150 = engine.w0 & engine.w150; engine.w150 = engine.w103 ^ engine.w150;
		engine.w87 = engine.w163 ^ engine.w87; engine.w87 = engine.w57 | engine.w87; engine.w87 = engine.w108 ^ engine.w87; engine.w87 = engine.w87 & engine.w27;
		// w44 absorbs w87. The following statements derive many masks from w44, w6, w28 and w36,
		// feeding w71, w111, w72, w160, w59 and w114 before the w60 block reads them.
		engine.w87 = engine.w75 ^ engine.w87; engine.w44 = engine.w87 ^ engine.w44; engine.w87 = engine.w44 & (~engine.w6); engine.w75 = engine.w6 & (~engine.w44);
		engine.w108 = engine.w75 & (~engine.w28); engine.w108 = engine.w75 ^ engine.w108; engine.w108 = engine.w108 & (~engine.w36); engine.w75 = engine.w75 & (~engine.w28);
		engine.w75 = engine.w87 ^ engine.w75; engine.w163 = engine.w75 & (~engine.w36); engine.w75 = engine.w75 & (~engine.w36); engine.w103 = engine.w44 ^ engine.w6;
		engine.w126 = engine.w103 & (~engine.w28); engine.w162 = engine.w44 & engine.w6; engine.w115 = engine.w6 & (~engine.w162); engine.w71 = engine.w115 ^ engine.w71;
		engine.w125 = engine.w28 | engine.w115; engine.w125 = engine.w87 ^ engine.w125; engine.w125 = engine.w125 ^ engine.w36; engine.w111 = engine.w115 ^ engine.w111;
		engine.w134 = engine.w111 & (~engine.w36); engine.w75 = engine.w111 ^ engine.w75; engine.w13 = engine.w162 ^ engine.w13; engine.w160 = engine.w13 ^ engine.w160;
		engine.w92 = engine.w162 & (~engine.w28); engine.w92 = engine.w92 & (~engine.w36); engine.w92 = engine.w115 ^ engine.w92; engine.w115 = engine.w28 | engine.w162;
		// w123 = (w28 | w67) ^ w67 reduces to w28 & ~w67. The XOR with w36 that follows flips it
		// wherever w36 is set.
		engine.w67 = engine.w6 | engine.w44; engine.w114 = engine.w67 & (~engine.w28); engine.w123 = engine.w28 | engine.w67; engine.w123 = engine.w67 ^ engine.w123;
		engine.w123 = engine.w123 ^ engine.w36; engine.w59 = engine.w28 | engine.w67; engine.w59 = engine.w87 ^ engine.w59; engine.w72 = engine.w59 ^ engine.w72;
		engine.w59 = engine.w67 & (~engine.w28); engine.w59 = engine.w162 ^ engine.w59; engine.w59 = engine.w59 & (~engine.w36); engine.w87 = engine.w67 & (~engine.w6);
		engine.w163 = engine.w87 ^ engine.w163; engine.w126 = engine.w87 ^ engine.w126; engine.w128 = engine.w126 ^ engine.w128; engine.w126 = engine.w36 & (~engine.w126);
		engine.w126 = engine.w111 ^ engine.w126; engine.w111 = engine.w28 | engine.w87; engine.w111 = engine.w162 ^ engine.w111; engine.w134 = engine.w111 ^ engine.w134;
		engine.w114 = engine.w87 ^ engine.w114; engine.w114 = engine.w36 | engine.w114; engine.w114 = engine.w13 ^ engine.w114; engine.w67 = engine.w28 | engine.w67;
		// w78 and w69 are read here with the values carried into the call, since both are first
		// assigned a few statements later. w48 stops carrying its refreshed value and becomes w69
		// ^ (w78 & w48), just to feed w86 and w1.
		engine.w67 = engine.w103 ^ engine.w67; engine.w59 = engine.w67 ^ engine.w59; engine.w48 = engine.w78 & engine.w48; engine.w48 = engine.w69 ^ engine.w48;
		// w1 absorbs w86 and anchors the block below. In that block, w17, w25, w33, w9 and w63
		// form the values that end in w40 and w26.
		engine.w86 = engine.w48 | engine.w86; engine.w86 = engine.w131 ^ engine.w86; engine.w1 = engine.w86 ^ engine.w1; engine.w86 = engine.w17 & engine.w1;
		engine.w131 = engine.w17 & (~engine.w86); engine.w131 = engine.w25 | engine.w131; engine.w131 = engine.w33 & engine.w131; engine.w73 = engine.w86 ^ engine.w73;
		// w73 still holds w25 | w17 from the top of the round when it is XORed with w86. This
		// statement depends on w73 not being reassigned in between.
		engine.w73 = engine.w33 & (~engine.w73); engine.w133 = engine.w73 ^ engine.w133; engine.w133 = engine.w63 | engine.w133; engine.w73 = engine.w86 & (~engine.w25);
		// w73 = w86 ^ (w86 & ~w25) reduces to w86 & w25. w33 then splits it into w86 = w33 & (w86
		// & w25) and w73 = w33 & ~(w86 & w25).
		engine.w73 = engine.w86 ^ engine.w73; engine.w86 = engine.w33 & engine.w73; engine.w73 = engine.w33 & (~engine.w73); engine.w48 = engine.w1 ^ engine.w17;
		// With w48 now w1 ^ w17, w78 = (w25 | w48) ^ w48 reduces to w25 & ~w48. w69 keeps the
		// plain OR for the later w80 XOR.
		engine.w69 = engine.w25 | engine.w48; engine.w78 = engine.w25 | engine.w48; engine.w78 = engine.w48 ^ engine.w78; engine.w78 = engine.w33 & (~engine.w78);
		// w67 = w48 ^ (w48 & ~w25) reduces to w48 & w25.
		engine.w67 = engine.w48 & (~engine.w25); engine.w67 = engine.w48 ^ engine.w67; engine.w86 = engine.w67 ^ engine.w86; engine.w131 = engine.w67 ^ engine.w131;
		engine.w85 = engine.w48 ^ engine.w85; engine.w78 = engine.w85 ^ engine.w78; engine.w78 = engine.w9 | engine.w78; engine.w78 = engine.w131 ^ engine.w78;
		engine.w78 = engine.w63 | engine.w78; engine.w131 = engine.w33 & engine.w85; engine.w85 = engine.w85 & (~engine.w33); engine.w48 = engine.w25 | engine.w48;
		engine.w48 = engine.w1 ^ engine.w48; engine.w67 = engine.w1 & (~engine.w17); engine.w67 = engine.w67 ^ engine.w25; engine.w85 = engine.w67 ^ engine.w85;
		engine.w103 = engine.w25 | engine.w1; engine.w103 = engine.w33 & (~engine.w103); engine.w103 = engine.w48 ^ engine.w103; engine.w103 = engine.w103 & (~engine.w9);
		engine.w48 = engine.w1 | engine.w17; engine.w13 = engine.w33 & engine.w48; engine.w13 = engine.w67 ^ engine.w13; engine.w103 = engine.w13 ^ engine.w103;
		engine.w48 = engine.w48 & (~engine.w17); engine.w131 = engine.w48 ^ engine.w131; engine.w131 = engine.w9 | engine.w131; engine.w131 = engine.w86 ^ engine.w131;
		// w65 reads the incoming w97, which is first assigned later in the round, and the result
		// refreshes w60. w65 is then reused as w38 | w60.
		engine.w131 = engine.w63 & engine.w131; engine.w65 = engine.w1 | engine.w65; engine.w65 = engine.w97 ^ engine.w65; engine.w60 = engine.w65 ^ engine.w60;
		engine.w65 = engine.w38 | engine.w60; engine.w128 = engine.w60 & (~engine.w128); engine.w128 = engine.w75 ^ engine.w128; engine.w71 = engine.w60 & engine.w71;
		engine.w71 = engine.w108 ^ engine.w71; engine.w71 = engine.w71 | engine.w52; engine.w108 = engine.w60 & (~engine.w22); engine.w75 = engine.w22 | engine.w108;
		engine.w94 = engine.w60 & (~engine.w94); engine.w94 = engine.w134 ^ engine.w94; engine.w115 = engine.w60 & (~engine.w115); engine.w115 = engine.w163 ^ engine.w115;
		engine.w115 = engine.w52 | engine.w115; engine.w163 = engine.w22 | engine.w60; engine.w92 = engine.w60 & engine.w92; engine.w92 = engine.w125 ^ engine.w92;
		// w3 absorbs w71. Later reads of w3, such as w57 & w3 and w3 & (w41 ^ w57), see this
		// value.
		engine.w71 = engine.w92 ^ engine.w71; engine.w3 = engine.w71 ^ engine.w3; engine.w59 = engine.w60 & (~engine.w59); engine.w59 = engine.w126 ^ engine.w59;
		engine.w115 = engine.w59 ^ engine.w115; engine.w115 = engine.w115 ^ engine.w17; engine.w59 = engine.w60 & engine.w22; engine.w126 = engine.w22 & (~engine.w60);
		engine.w71 = engine.w38 & (~engine.w126); engine.w92 = engine.w22 & (~engine.w126); engine.w72 = engine.w60 & engine.w72; engine.w72 = engine.w123 ^ engine.w72;
		engine.w72 = engine.w52 | engine.w72; engine.w72 = engine.w94 ^ engine.w72; engine.w23 = engine.w72 ^ engine.w23; engine.w160 = engine.w60 & engine.w160;
		engine.w160 = engine.w114 ^ engine.w160; engine.w160 = engine.w160 & (~engine.w52); engine.w160 = engine.w128 ^ engine.w160; engine.w5 = engine.w160 ^ engine.w5;
		engine.w160 = engine.w60 ^ engine.w22; engine.w127 = engine.w1 | engine.w127; engine.w127 = engine.w80 ^ engine.w127; engine.w10 = engine.w127 ^ engine.w10;
		engine.w127 = engine.w1 & (~engine.w25); engine.w127 = engine.w17 ^ engine.w127; engine.w73 = engine.w127 ^ engine.w73; engine.w127 = engine.w25 | engine.w1;
		engine.w127 = engine.w1 ^ engine.w127; engine.w80 = engine.w33 & (~engine.w127); engine.w80 = engine.w69 ^ engine.w80; engine.w80 = engine.w9 | engine.w80;
		// w8 absorbs w137 and then gates w151, w157, w76, w120, w161, w164 and w110. Their results
		// refresh w41, w27, w31 and w84.
		engine.w137 = engine.w1 | engine.w137; engine.w137 = engine.w152 ^ engine.w137; engine.w8 = engine.w137 ^ engine.w8; engine.w151 = engine.w8 & engine.w151;
		engine.w151 = engine.w116 ^ engine.w151; engine.w151 = engine.w62 & engine.w151; engine.w157 = engine.w8 & engine.w157; engine.w157 = engine.w79 ^ engine.w157;
		engine.w157 = engine.w157 | engine.w62; engine.w76 = engine.w8 & engine.w76; engine.w76 = engine.w139 ^ engine.w76; engine.w76 = engine.w62 | engine.w76;
		engine.w120 = engine.w8 & engine.w120; engine.w120 = engine.w91 ^ engine.w120; engine.w120 = engine.w120 & (~engine.w62); engine.w161 = engine.w8 & engine.w161;
		engine.w161 = engine.w113 ^ engine.w161; engine.w76 = engine.w161 ^ engine.w76; engine.w41 = engine.w76 ^ engine.w41; engine.w164 = engine.w8 & (~engine.w164);
		engine.w164 = engine.w142 ^ engine.w164; engine.w157 = engine.w164 ^ engine.w157; engine.w27 = engine.w157 ^ engine.w27; engine.w157 = engine.w5 & (~engine.w27);
		// w157 = w5 ^ (w5 & ~w27) reduces to w5 & w27. For example, w5 = 0110 and w27 = 0011 give
		// 0100 and then 0010.
		engine.w157 = engine.w5 ^ engine.w157; engine.w142 = engine.w27 | engine.w5; engine.w76 = engine.w5 ^ engine.w27; engine.w161 = engine.w5 & (~engine.w27);
		engine.w151 = engine.w164 ^ engine.w151; engine.w31 = engine.w151 ^ engine.w31; engine.w110 = engine.w8 & engine.w110; engine.w110 = engine.w150 ^ engine.w110;
		engine.w120 = engine.w110 ^ engine.w120; engine.w84 = engine.w120 ^ engine.w84; engine.w120 = engine.w5 | engine.w84; engine.w110 = engine.w5 & (~engine.w84);
		// w58 absorbs w64. After that, w64 becomes w42 & w58 and w145 becomes w34 ^ w58, two
		// values the w26 block reads repeatedly.
		engine.w64 = engine.w64 & (~engine.w1); engine.w64 = engine.w145 ^ engine.w64; engine.w58 = engine.w64 ^ engine.w58; engine.w64 = engine.w42 & engine.w58;
		engine.w145 = engine.w34 ^ engine.w58; engine.w150 = engine.w42 & engine.w145; engine.w151 = engine.w34 & (~engine.w58); engine.w164 = engine.w58 | engine.w151;
		// w91 = w58 & ~w34, so w139 = w58 & ~w91 equals w58 & w34. For w58 = 1100 and w34 = 1010,
		// w91 = 0100 and w139 = 1000.
		engine.w113 = engine.w34 | engine.w58; engine.w91 = engine.w58 & (~engine.w34); engine.w139 = engine.w58 & (~engine.w91); engine.w79 = engine.w50 & (~engine.w91);
		engine.w116 = engine.w1 & (~engine.w25); engine.w137 = engine.w116 & (~engine.w33); engine.w137 = engine.w9 | engine.w137; engine.w137 = engine.w85 ^ engine.w137;
		// w40 absorbs w133, and w15 is refreshed a second time from w140, which w40 gates.
		// Statements below read this second w15.
		engine.w133 = engine.w137 ^ engine.w133; engine.w40 = engine.w133 ^ engine.w40; engine.w140 = engine.w40 & (~engine.w140); engine.w140 = engine.w136 ^ engine.w140;
		engine.w15 = engine.w140 ^ engine.w15; engine.w140 = engine.w15 & (~engine.w23); engine.w136 = engine.w31 | engine.w15; engine.w133 = engine.w15 & engine.w23;
		engine.w89 = engine.w40 & (~engine.w89); engine.w89 = engine.w158 ^ engine.w89; engine.w89 = engine.w89 ^ engine.w1; engine.w158 = engine.w89 & engine.w115;
		// w37 gets its second refresh, from w95 gated by w40, and the w21 logic below reads this
		// new w37. w19 likewise gets its second refresh from w93 on the next line.
		engine.w95 = engine.w40 & (~engine.w95); engine.w95 = engine.w107 ^ engine.w95; engine.w37 = engine.w95 ^ engine.w37; engine.w95 = engine.w37 & (~engine.w5);
		engine.w107 = engine.w5 | engine.w37; engine.w93 = engine.w40 & engine.w93; engine.w93 = engine.w159 ^ engine.w93; engine.w19 = engine.w93 ^ engine.w19;
		engine.w93 = engine.w19 & (~engine.w27); engine.w159 = engine.w27 | engine.w19; engine.w116 = engine.w33 & engine.w116; engine.w116 = engine.w127 ^ engine.w116;
		// w26 absorbs w131 and then drives a long block with w34, w42, w50, w58, w135 and w2. That
		// block produces the updates of w7, w21, w57, w47 and w134.
		engine.w116 = engine.w9 | engine.w116; engine.w116 = engine.w73 ^ engine.w116; engine.w131 = engine.w116 ^ engine.w131; engine.w26 = engine.w131 ^ engine.w26;
		engine.w131 = engine.w26 & (~engine.w113); engine.w131 = engine.w42 & engine.w131; engine.w73 = engine.w26 & (~engine.w58); engine.w73 = engine.w42 | engine.w73;
		engine.w113 = engine.w113 ^ engine.w26; engine.w131 = engine.w113 ^ engine.w131; engine.w127 = engine.w26 & engine.w34; engine.w127 = engine.w58 ^ engine.w127;
		engine.w127 = engine.w42 & engine.w127; engine.w137 = engine.w26 & (~engine.w91); engine.w137 = engine.w151 ^ engine.w137; engine.w85 = engine.w42 & engine.w137;
		engine.w85 = engine.w139 ^ engine.w85; engine.w152 = engine.w26 & engine.w164; engine.w152 = engine.w34 ^ engine.w152; engine.w64 = engine.w152 ^ engine.w64;
		// w152 starts as w135 | w26, and both w69 and w152 then become w2 | w152. The XOR with w26
		// leaves w152 as (w2 | w135) & ~w26, while w69 keeps the full OR.
		engine.w64 = engine.w50 & engine.w64; engine.w152 = engine.w135 | engine.w26; engine.w69 = engine.w2 | engine.w152; engine.w152 = engine.w2 | engine.w152;
		engine.w152 = engine.w26 ^ engine.w152; engine.w128 = engine.w26 & (~engine.w34); engine.w128 = engine.w145 ^ engine.w128; engine.w114 = engine.w42 & engine.w128;
		engine.w128 = engine.w128 & (~engine.w42); engine.w72 = engine.w26 & (~engine.w139); engine.w72 = engine.w58 ^ engine.w72; engine.w94 = engine.w26 & engine.w135;
		engine.w123 = engine.w94 & (~engine.w34); engine.w123 = engine.w118 ^ engine.w123; engine.w123 = engine.w123 & (~engine.w105); engine.w125 = engine.w94 & (~engine.w2);
		engine.w134 = engine.w94 ^ engine.w2; engine.w134 = engine.w134 | engine.w34; engine.w134 = engine.w94 ^ engine.w134; engine.w134 = engine.w105 | engine.w134;
		engine.w97 = engine.w26 & (~engine.w91); engine.w97 = engine.w91 ^ engine.w97; engine.w97 = engine.w97 & (~engine.w42); engine.w97 = engine.w137 ^ engine.w97;
		engine.w79 = engine.w97 ^ engine.w79; engine.w97 = engine.w135 ^ engine.w26; engine.w69 = engine.w97 ^ engine.w69; engine.w137 = engine.w34 & engine.w69;
		engine.w137 = engine.w105 | engine.w137; engine.w69 = engine.w34 & (~engine.w69); engine.w86 = engine.w2 | engine.w97; engine.w48 = engine.w86 | engine.w34;
		engine.w48 = engine.w152 ^ engine.w48; engine.w134 = engine.w48 ^ engine.w134; engine.w134 = engine.w10 & engine.w134; engine.w86 = engine.w86 & (~engine.w34);
		engine.w48 = engine.w26 & (~engine.w135); engine.w96 = engine.w48 ^ engine.w96; engine.w96 = engine.w96 & (~engine.w105); engine.w152 = engine.w48 ^ engine.w2;
		engine.w48 = engine.w26 & (~engine.w48); engine.w48 = engine.w2 | engine.w48; engine.w48 = engine.w94 ^ engine.w48; engine.w48 = engine.w34 & (~engine.w48);
		engine.w48 = engine.w97 ^ engine.w48; engine.w13 = engine.w26 & engine.w91; engine.w13 = engine.w91 ^ engine.w13; engine.w13 = engine.w42 & (~engine.w13);
		engine.w13 = engine.w113 ^ engine.w13; engine.w64 = engine.w13 ^ engine.w64; engine.w13 = engine.w26 & (~engine.w34); engine.w13 = engine.w58 ^ engine.w13;
		engine.w128 = engine.w13 ^ engine.w128; engine.w128 = engine.w50 & (~engine.w128); engine.w113 = engine.w42 & (~engine.w13); engine.w113 = engine.w72 ^ engine.w113;
		engine.w113 = engine.w50 & engine.w113; engine.w72 = engine.w26 & (~engine.w145); engine.w72 = engine.w145 ^ engine.w72; engine.w150 = engine.w72 ^ engine.w150;
		engine.w150 = engine.w50 & (~engine.w150); engine.w150 = engine.w85 ^ engine.w150; engine.w150 = engine.w4 | engine.w150; engine.w72 = engine.w42 & (~engine.w72);
		engine.w85 = engine.w26 & (~engine.w151); engine.w85 = engine.w145 ^ engine.w85; engine.w85 = engine.w42 | engine.w85; engine.w85 = engine.w13 ^ engine.w85;
		engine.w113 = engine.w85 ^ engine.w113; engine.w150 = engine.w113 ^ engine.w150; engine.w7 = engine.w150 ^ engine.w7; engine.w136 = engine.w7 & engine.w136;
		// w139 = w150 ^ (w42 & ~w150) reduces to w150 | w42.
		engine.w150 = engine.w26 & (~engine.w34); engine.w150 = engine.w139 ^ engine.w150; engine.w139 = engine.w42 & (~engine.w150); engine.w139 = engine.w150 ^ engine.w139;
		engine.w150 = engine.w26 & engine.w58; engine.w150 = engine.w145 ^ engine.w150; engine.w145 = engine.w42 & engine.w150; engine.w145 = engine.w34 ^ engine.w145;
		engine.w145 = engine.w50 & engine.w145; engine.w145 = engine.w127 ^ engine.w145; engine.w145 = engine.w4 | engine.w145; engine.w73 = engine.w150 ^ engine.w73;
		// w21 absorbs w145. w145 then becomes w37 & ~w21, and w128 = w37 & ~w145 reduces to w37 &
		// w21. For example, w37 = 1100 and w21 = 1010 give w145 = 0100 and w128 = 1000.
		engine.w128 = engine.w73 ^ engine.w128; engine.w145 = engine.w128 ^ engine.w145; engine.w21 = engine.w145 ^ engine.w21; engine.w145 = engine.w37 & (~engine.w21);
		engine.w128 = engine.w37 & (~engine.w145); engine.w107 = engine.w145 ^ engine.w107; engine.w107 = engine.w107 & (~engine.w84); engine.w107 = engine.w21 ^ engine.w107;
		engine.w73 = engine.w5 | engine.w145; engine.w73 = engine.w37 ^ engine.w73; engine.w73 = engine.w84 | engine.w73; engine.w150 = engine.w5 | engine.w145;
		engine.w127 = engine.w145 & (~engine.w5); engine.w113 = engine.w21 & (~engine.w37); engine.w85 = engine.w5 | engine.w113; engine.w13 = engine.w5 | engine.w113;
		engine.w13 = engine.w128 ^ engine.w13; engine.w128 = engine.w37 | engine.w113; engine.w85 = engine.w128 ^ engine.w85; engine.w85 = engine.w84 | engine.w85;
		engine.w128 = engine.w128 & (~engine.w5); engine.w128 = engine.w21 ^ engine.w128; engine.w85 = engine.w128 ^ engine.w85; engine.w113 = engine.w113 & (~engine.w5);
		engine.w113 = engine.w145 ^ engine.w113; engine.w110 = engine.w113 ^ engine.w110; engine.w113 = engine.w37 | engine.w21; engine.w95 = engine.w113 ^ engine.w95;
		engine.w113 = engine.w84 & (~engine.w95); engine.w113 = engine.w21 ^ engine.w113; engine.w73 = engine.w95 ^ engine.w73; engine.w95 = engine.w21 ^ engine.w5;
		engine.w145 = engine.w95 | engine.w84; engine.w145 = engine.w127 ^ engine.w145; engine.w95 = engine.w95 | engine.w84; engine.w95 = engine.w13 ^ engine.w95;
		engine.w13 = engine.w21 ^ engine.w37; engine.w150 = engine.w13 ^ engine.w150; engine.w120 = engine.w150 ^ engine.w120; engine.w150 = engine.w26 & engine.w164;
		engine.w72 = engine.w150 ^ engine.w72; engine.w72 = engine.w50 & engine.w72; engine.w72 = engine.w131 ^ engine.w72; engine.w72 = engine.w72 & (~engine.w4);
		// w57 gets its second refresh from w72. w72 and w79 both become w57 & ~w41, and w131, w150
		// and w128 all become w57 & w41.
		engine.w72 = engine.w79 ^ engine.w72; engine.w57 = engine.w72 ^ engine.w57; engine.w72 = engine.w57 & (~engine.w41); engine.w79 = engine.w57 & (~engine.w41);
		engine.w131 = engine.w57 & engine.w41; engine.w150 = engine.w57 & engine.w41; engine.w13 = engine.w57 & engine.w3; engine.w127 = engine.w41 ^ engine.w57;
		engine.w127 = engine.w3 & engine.w127; engine.w128 = engine.w57 & engine.w41; engine.w164 = engine.w26 & engine.w164; engine.w164 = engine.w151 ^ engine.w164;
		engine.w114 = engine.w164 ^ engine.w114; engine.w114 = engine.w50 & (~engine.w114); engine.w114 = engine.w139 ^ engine.w114; engine.w114 = engine.w114 & (~engine.w4);
		// w47 absorbs w114. w114 is then reused as w135 & ~w26 and ORed with w26 into w64.
		engine.w114 = engine.w64 ^ engine.w114; engine.w47 = engine.w114 ^ engine.w47; engine.w114 = engine.w135 & (~engine.w26); engine.w64 = engine.w114 | engine.w26;
		engine.w139 = engine.w64 & (~engine.w2); engine.w139 = engine.w135 ^ engine.w139; engine.w86 = engine.w139 ^ engine.w86; engine.w137 = engine.w86 ^ engine.w137;
		// w134 is XORed with w25 and then split against w115. w137 and w164 both hold w115 | w134,
		// while w86 and w151 both hold w134 & ~w115.
		engine.w134 = engine.w137 ^ engine.w134; engine.w134 = engine.w134 ^ engine.w25; engine.w137 = engine.w115 | engine.w134; engine.w86 = engine.w134 & (~engine.w115);
		engine.w164 = engine.w115 | engine.w134; engine.w151 = engine.w134 & (~engine.w115); engine.w69 = engine.w139 ^ engine.w69; engine.w64 = engine.w64 & (~engine.w2);
		engine.w64 = engine.w64 & (~engine.w34); engine.w64 = engine.w125 ^ engine.w64; engine.w64 = engine.w10 & (~engine.w64); engine.w141 = engine.w114 ^ engine.w141;
		engine.w141 = engine.w141 | engine.w34; engine.w141 = engine.w2 ^ engine.w141; engine.w141 = engine.w105 | engine.w141; engine.w125 = engine.w2 | engine.w114;
		engine.w125 = engine.w135 ^ engine.w125; engine.w91 = engine.w34 & engine.w125; engine.w91 = engine.w152 ^ engine.w91; engine.w91 = engine.w91 & (~engine.w105);
		engine.w91 = engine.w48 ^ engine.w91; engine.w125 = engine.w125 & (~engine.w34); engine.w125 = engine.w97 ^ engine.w125; engine.w141 = engine.w125 ^ engine.w141;
		// w125 = w114 ^ (w114 & ~w2) reduces to w114 & w2.
		engine.w125 = engine.w114 & (~engine.w2); engine.w125 = engine.w114 ^ engine.w125; engine.w125 = engine.w34 & engine.w125; engine.w125 = engine.w118 ^ engine.w125;
		engine.w123 = engine.w125 ^ engine.w123; engine.w123 = engine.w10 & (~engine.w123); engine.w123 = engine.w91 ^ engine.w123; engine.w39 = engine.w123 ^ engine.w39;
		// The closing statements leave derived masks in the state after return. w123 and w125 both
		// hold w39 & ~w31, w118 and w48 both hold w39 & w31, w91 holds w31 ^ w39, and w67 holds
		// (w2 | w114) ^ w97.
		engine.w123 = engine.w39 & (~engine.w31); engine.w91 = engine.w31 ^ engine.w39; engine.w125 = engine.w39 & (~engine.w31); engine.w118 = engine.w39 & engine.w31;
		engine.w48 = engine.w39 & engine.w31; engine.w67 = engine.w2 | engine.w114; engine.w67 = engine.w97 ^ engine.w67;
	}

	/**
	 * Accepts an extra byte but neither stores nor reads it. The result is the same transform the
	 * private constructor builds for snow.
	 */
	RoundTransform(CipherState snow, byte ignored) {
		this(snow);
	}
}
