/*
 * Splits characters read from a CharReader into tokens, one per nextToken call: braces, brackets,
 * commas, colons, minus, dot, null, NaN, Infinity and the pieces of quoted strings. nextToken
 * chooses a matcher by lexState. In the default state it skips whitespace, matches fixed literals
 * one character at a time, and hands off to an NFA simulation when a literal breaks off; the other
 * three states run small one-character or four-character NFAs. All matchers share curChar,
 * matchedKind, matchedPos, jjround and the jjstateSet buffer, and keep the longest match, taking
 * the lowest kind at equal length. nextToken then rewinds the input to the end of the match,
 * returns, skips or extends the token according to the kind masks, applies lexStateTransitions,
 * and throws TokenMgrError when nothing matches.
 */
package json;

import java.io.IOException;
import java.io.PrintStream;

final class JsonTokenManager implements CharStream {
   public PrintStream debugStream;
   /**
    * Next free slot in the half of jjstateSet that collects states for the following character;
    * after each character it is reset to the start of the other half.
    */
   int newStateCount;
   /**
    * Stamp of the current NFA step; addState compares it with jjrounds so each state is added at
    * most once per step.
    */
   int jjround;
   /**
    * Offset, counted from the token start, of the last character of the best match so far.
    */
   int matchedPos;
   /**
    * Kind of the best match so far; Integer.MAX_VALUE means no match yet, which nextToken turns
    * into a TokenMgrError.
    */
   int matchedKind;
   /**
    * Indexed by kind; a non-null entry is the fixed text makeToken uses as the image instead of
    * reading it from the input.
    */
   public static final String[] tokenImages;
   public static final String[] lexicalStateNames;
   /**
    * Indexed by kind: the lexical state to enter after that kind matches, or -1 to stay. For
    * example, kind 18 (the quote literal) moves to state 1, and kind 20 moves back to 0.
    */
   public static final int[] lexStateTransitions;
   /**
    * One entry per NFA state (43 in all): the jjround value at which that state was last added.
    * reInitRounds resets them before jjround overflows.
    */
   private final int[] jjrounds;
   /**
    * Double buffer of active NFA states: 86 entries split into two halves of 43. One half holds
    * the states being stepped and the other receives their successors.
    */
   private final int[] jjstateSet;
   /**
    * Bit tables for characters at or above 128, read by jjCanMove_0: firstCharMasks is indexed by
    * the high byte, secondCharMasks by the low byte when the high byte is zero.
    */
   static final long[] firstCharMasks;
   static final long[] secondCharMasks;
   /**
    * Maps the positions passed to addStateRange and appendStateRange to state numbers: range 0..3
    * adds states 29, 30, 37, 38 and range 4..7 adds 18, 19, 26, 27.
    */
   static final int[] tokenStates;
   /**
    * Current lexical state, an index into lexicalStateNames; set through lexStateTransitions, and
    * nextToken dispatches on it.
    */
   int lexState;
   int pendingState;
   protected CharReader input;
   /**
    * Character under examination, shared by all matchers; every read replaces it, so it holds the
    * last character read.
    */
   protected char curChar;
   /**
    * Kind bit sets, with kind k at bit k & 63 of word k >> 6: tokenKindMask marks kinds returned
    * as tokens, skipKindMask marks kinds dropped before a fresh token starts.
    */
   static final long[] tokenKindMask;
   static final long[] skipKindMask;
   static final long[] moreKindMask;

   // Called when a literal match breaks off; records a pending identifier-like match and picks the NFA start state.
   private final int nextStateAt(int pos, long active) {
      // pos is the index of the last literal character matched, and active holds one bit per
      // literal kind still possible. The result is the NFA start state for the next character, or
      // -1 when none applies. Example: input "nx" arrives here with pos 0 and active 0x80, so kind
      // 11 is recorded, matchedPos keeps the 0 that nextToken set, and state 10 is returned.
      switch(pos) {
      case 0:
         if ((active & 0x380L) != 0L) {
            this.matchedKind = 11;
            return 10;
         } else {
            // State 43 is also the state entered right after a double quote in
            // jjMoveStringLiteralDfa0_0.
            return (active & 0x40000L) != 0L?43:-1;
         }
      // From pos 1 on, each case also stores matchedPos = pos, so the fallback kind 11 covers
      // exactly the literal prefix matched so far.
      case 1:
         if ((active & 0x380L) != 0L) {
            this.matchedKind = 11;
            this.matchedPos = 1;
            return 10;
         } else {
            return -1;
         }
      case 2:
         if ((active & 0x100L) != 0L) {
            return 10;
         } else {
            if ((active & 0x280L) != 0L) {
               this.matchedKind = 11;
               this.matchedPos = 2;
               return 10;
            }

            return -1;
         }
      case 3:
         if ((active & 0x80L) != 0L) {
            return 10;
         } else {
            if ((active & 0x200L) != 0L) {
               this.matchedKind = 11;
               this.matchedPos = 3;
               return 10;
            }

            return -1;
         }
      case 4:
         if ((active & 0x200L) != 0L) {
            this.matchedKind = 11;
            this.matchedPos = 4;
            return 10;
         }

         return -1;
      case 5:
         if ((active & 0x200L) != 0L) {
            this.matchedKind = 11;
            this.matchedPos = 5;
            return 10;
         }

         return -1;
      case 6:
         if ((active & 0x200L) != 0L) {
            this.matchedKind = 11;
            this.matchedPos = 6;
            return 10;
         }

         return -1;
      default:
         return -1;
      }
   }

   /**
    * Sets every stamp in jjrounds to Integer.MIN_VALUE and restarts jjround just above it, so
    * after the counter would otherwise wrap, no state looks already added in the new step.
    */
   private void reInitRounds() {
      this.jjround = -2147483647;
      int state = 43;

      while(state-- > 0) {
         this.jjrounds[state] = Integer.MIN_VALUE;
      }
   }

   // NFA for the DEFAULT lexical state.
   private int moveNfaState0(int startState, int curPos) {
      // Worked cycle: successors are written from index 43 while the current states 0..count-1 are
      // popped. After the character, count takes newStateCount, newStateCount drops to 0 and
      // startsAt flips to 43, so the next character pops from 43 upward and writes from 0.
      this.newStateCount = 43;
      this.jjstateSet[0] = startState;
      int count = 1;
      int startsAt = 0;
      // Best kind accepted on the current character. States only ever lower it, so at equal length
      // the smallest kind number wins.
      int kind = Integer.MAX_VALUE;

      while(true) {
         // Each character is a new step for the duplicate check in addState.
         if (++this.jjround == Integer.MAX_VALUE) {
            this.reInitRounds();
         }

         // Characters below 64, and those from 64 to 127, are tested against a single 64-bit word
         // using a one-hot mask; larger characters go through jjCanMove_0.
         if (this.curChar < 64) {
            long bits = 1L << this.curChar;

            do {
               // States are popped from the end of the current half until count reaches startsAt.
               switch(this.jjstateSet[--count]) {
               case 0:
                  if ((bits & 0x3ff000000000000L) != 0L) {
                     if (kind > 6) {
                        kind = 6;
                     }

                     // addState skips a state already added in this step, while the direct
                     // jjstateSet writes elsewhere add unconditionally.
                     this.addState(0);
                  }
                  break;
               case 4:
                  if ((bits & 0x3ff000000000000L) != 0L) {
                     if (kind > 6) {
                        kind = 6;
                     }

                     this.addState(0);
                  } else if (this.curChar == '"') {
                     // After a double quote, range 0..3 enters states 29, 30, 37 and 38; after a
                     // single quote, range 4..7 enters 18, 19, 26 and 27.
                     this.addStateRange(0, 3);
                  } else if (this.curChar == '\'') {
                     this.addStateRange(4, 7);
                  }
                  break;
               case 10:
                  if ((bits & 0x3ff000000000000L) != 0L) {
                     if (kind > 11) {
                        kind = 11;
                     }

                     this.jjstateSet[this.newStateCount++] = 10;
                  }
                  break;
               case 12:
                  if ((bits & 0x3ff000000000000L) != 0L) {
                     // States 12 to 15 form a four-step chain; only the fourth matching character
                     // sets kind 14, so three matches followed by a miss leave no accept from this
                     // chain.
                     this.jjstateSet[this.newStateCount++] = 13;
                  }
                  break;
               case 13:
                  if ((bits & 0x3ff000000000000L) != 0L) {
                     this.jjstateSet[this.newStateCount++] = 14;
                  }
                  break;
               case 14:
                  if ((bits & 0x3ff000000000000L) != 0L) {
                     this.jjstateSet[this.newStateCount++] = 15;
                  }
                  break;
               case 15:
                  if ((bits & 0x3ff000000000000L) != 0L && kind > 14) {
                     kind = 14;
                  }
                  break;
               case 17:
                  if (this.curChar == '\'') {
                     this.addStateRange(4, 7);
                  }
                  break;
               case 18:
                  // A complemented mask accepts every character in this range except the few whose
                  // bits are set in the constant.
                  if ((bits & ~0x8000002400L) != 0L) {
                     this.addStateRange(4, 7);
                  }
                  break;
               case 20:
                  if ((bits & 0x808400000000L) != 0L) {
                     this.addStateRange(4, 7);
                  }
                  break;
               case 22:
                  if ((bits & 0x3ff000000000000L) != 0L) {
                     this.jjstateSet[this.newStateCount++] = 23;
                  }
                  break;
               case 23:
                  if ((bits & 0x3ff000000000000L) != 0L) {
                     this.jjstateSet[this.newStateCount++] = 24;
                  }
                  break;
               case 24:
                  if ((bits & 0x3ff000000000000L) != 0L) {
                     this.jjstateSet[this.newStateCount++] = 25;
                  }
                  break;
               case 25:
                  if ((bits & 0x3ff000000000000L) != 0L) {
                     this.addStateRange(4, 7);
                  }
                  break;
               case 27:
                  // Only a single quote read in state 27 accepts kind 16; its counterpart, state
                  // 38, accepts kind 17 on a double quote.
                  if (this.curChar == '\'' && kind > 16) {
                     kind = 16;
                  }
                  break;
               case 28:
                  if (this.curChar == '"') {
                     this.addStateRange(0, 3);
                  }
                  break;
               case 29:
                  if ((bits & ~0x400002400L) != 0L) {
                     this.addStateRange(0, 3);
                  }
                  break;
               case 31:
                  if ((bits & 0x808400000000L) != 0L) {
                     this.addStateRange(0, 3);
                  }
                  break;
               case 33:
                  if ((bits & 0x3ff000000000000L) != 0L) {
                     this.jjstateSet[this.newStateCount++] = 34;
                  }
                  break;
               case 34:
                  if ((bits & 0x3ff000000000000L) != 0L) {
                     this.jjstateSet[this.newStateCount++] = 35;
                  }
                  break;
               case 35:
                  if ((bits & 0x3ff000000000000L) != 0L) {
                     this.jjstateSet[this.newStateCount++] = 36;
                  }
                  break;
               case 36:
                  if ((bits & 0x3ff000000000000L) != 0L) {
                     this.addStateRange(0, 3);
                  }
                  break;
               case 38:
                  if (this.curChar == '"' && kind > 17) {
                     kind = 17;
                  }
                  break;
               case 40:
                  if ((bits & 0x3ff280000000000L) != 0L) {
                     if (kind > 5) {
                        kind = 5;
                     }

                     // State 41 loops on itself, so kind 5 grows by one character per match and
                     // matchedPos follows it.
                     this.addState(41);
                  }
                  break;
               case 41:
                  if ((bits & 0x3ff000000000000L) != 0L) {
                     if (kind > 5) {
                        kind = 5;
                     }

                     this.addState(41);
                  }
                  break;
               case 42:
                  if ((bits & 0x3ff000000000000L) != 0L) {
                     if (kind > 12) {
                        kind = 12;
                     }

                     this.jjstateSet[this.newStateCount++] = 42;
                  }
                  break;
               case 43:
                  // State 43 is entered after a quote has already given kind 18. The next
                  // character either enters the string body states, or, as a double quote, yields
                  // kind 17 one position further, which beats kind 18 by length.
                  if ((bits & ~0x400002400L) != 0L) {
                     this.addStateRange(0, 3);
                  } else if (this.curChar == '"' && kind > 17) {
                     kind = 17;
                  }
                  break;
               default:
                  break;
               }
            } while(count != startsAt);
         } else if (this.curChar < 128) {
            // Only the low six bits pick the bit; the branch already limits the character to
            // 64..127.
            long bits = 1L << (this.curChar & 63);

            do {
               switch(this.jjstateSet[--count]) {
               case 1:
                  if (this.curChar == 'e' && kind > 10) {
                     kind = 10;
                  }
                  break;
               case 2:
                  if (this.curChar == 'u') {
                     this.addState(1);
                  }
                  break;
               case 3:
                  if (this.curChar == 'r') {
                     this.jjstateSet[this.newStateCount++] = 2;
                  }
                  break;
               case 4:
                  // State 4 is the default start state. The if chain and the separate 'f'/'t' test
                  // both run, so one letter can start kind 11 through state 10 and a keyword chain
                  // at the same time.
                  if ((bits & 0x7ffffde87ffffdeL) != 0L) {
                     kind = kind > 11?11:kind;
                     this.addState(10);
                  } else if ((bits & 0x2000000020L) != 0L) {
                     if (kind > 12) {
                        kind = 12;
                     }

                     this.addTwoStates(40, 42);
                  } else if (this.curChar == '\\') {
                     this.jjstateSet[this.newStateCount++] = 11;
                  }

                  if (this.curChar == 'f') {
                     // Worked example "false": 'f' enters 7, then 'a' goes to 6, 'l' to 5, 's' to
                     // 1, and 'e' sets kind 10 at pos 4. "true" runs 't' to 3, 'r' to 2, 'u' to 1,
                     // then 'e'. If state 10 also survives, a tie at the same position goes to
                     // kind 10 as the lower kind, and a longer run goes to kind 11.
                     this.jjstateSet[this.newStateCount++] = 7;
                  } else if (this.curChar == 't') {
                     this.jjstateSet[this.newStateCount++] = 3;
                  }
                  break;
               case 5:
                  if (this.curChar == 's') {
                     this.addState(1);
                  }
                  break;
               case 6:
                  if (this.curChar == 'l') {
                     this.jjstateSet[this.newStateCount++] = 5;
                  }
                  break;
               case 7:
                  if (this.curChar == 'a') {
                     this.jjstateSet[this.newStateCount++] = 6;
                  }
                  break;
               case 8:
                  if (this.curChar == 'f') {
                     this.jjstateSet[this.newStateCount++] = 7;
                  }
                  break;
               case 9:
                  if ((bits & 0x7ffffde87ffffdeL) != 0L) {
                     if (kind > 11) {
                        kind = 11;
                     }

                     this.addState(10);
                  }
                  break;
               case 10:
                  if ((bits & 0x7fffffe87fffffeL) != 0L) {
                     kind = kind > 11?11:kind;
                     this.addState(10);
                  }
                  break;
               case 11:
                  // The chain 12..15 is also fed in this branch, so its four characters may mix
                  // characters from both the below-64 and 64..127 tests.
                  if (this.curChar == 'u') {
                     this.jjstateSet[this.newStateCount++] = 12;
                  }
                  break;
               case 12:
                  if ((bits & 0x7e0000007eL) != 0L) {
                     this.jjstateSet[this.newStateCount++] = 13;
                  }
                  break;
               case 13:
                  if ((bits & 0x7e0000007eL) != 0L) {
                     this.jjstateSet[this.newStateCount++] = 14;
                  }
                  break;
               case 14:
                  if ((bits & 0x7e0000007eL) != 0L) {
                     this.jjstateSet[this.newStateCount++] = 15;
                  }
                  break;
               case 15:
                  if ((bits & 0x7e0000007eL) != 0L && kind > 14) {
                     kind = 14;
                  }
                  break;
               case 16:
                  if (this.curChar == '\\') {
                     this.jjstateSet[this.newStateCount++] = 11;
                  }
                  break;
               case 18:
                  if ((bits & ~0x10000000L) != 0L) {
                     this.addStateRange(4, 7);
                  }
                  break;
               case 19:
                  if (this.curChar == '\\') {
                     this.jjstateSet[this.newStateCount++] = 20;
                  }
                  break;
               case 20:
                  if ((bits & 0x14404410000000L) != 0L) {
                     this.addStateRange(4, 7);
                  }
                  break;
               case 21:
                  if (this.curChar == 'u') {
                     this.jjstateSet[this.newStateCount++] = 22;
                  }
                  break;
               case 22:
                  if ((bits & 0x7e0000007eL) != 0L) {
                     this.jjstateSet[this.newStateCount++] = 23;
                  }
                  break;
               case 23:
                  if ((bits & 0x7e0000007eL) != 0L) {
                     this.jjstateSet[this.newStateCount++] = 24;
                  }
                  break;
               case 24:
                  if ((bits & 0x7e0000007eL) != 0L) {
                     this.jjstateSet[this.newStateCount++] = 25;
                  }
                  break;
               case 25:
                  if ((bits & 0x7e0000007eL) != 0L) {
                     this.addStateRange(4, 7);
                  }
                  break;
               case 26:
                  if (this.curChar == '\\') {
                     this.jjstateSet[this.newStateCount++] = 21;
                  }
                  break;
               case 29:
                  if ((bits & ~0x10000000L) != 0L) {
                     this.addStateRange(0, 3);
                  }
                  break;
               case 30:
                  if (this.curChar == '\\') {
                     this.jjstateSet[this.newStateCount++] = 31;
                  }
                  break;
               case 31:
                  if ((bits & 0x14404410000000L) != 0L) {
                     this.addStateRange(0, 3);
                  }
                  break;
               case 32:
                  if (this.curChar == 'u') {
                     this.jjstateSet[this.newStateCount++] = 33;
                  }
                  break;
               case 33:
                  if ((bits & 0x7e0000007eL) != 0L) {
                     this.jjstateSet[this.newStateCount++] = 34;
                  }
                  break;
               case 34:
                  if ((bits & 0x7e0000007eL) != 0L) {
                     this.jjstateSet[this.newStateCount++] = 35;
                  }
                  break;
               case 35:
                  if ((bits & 0x7e0000007eL) != 0L) {
                     this.jjstateSet[this.newStateCount++] = 36;
                  }
                  break;
               case 36:
                  if ((bits & 0x7e0000007eL) != 0L) {
                     this.addStateRange(0, 3);
                  }
                  break;
               case 37:
                  if (this.curChar == '\\') {
                     this.jjstateSet[this.newStateCount++] = 32;
                  }
                  break;
               case 39:
                  if ((bits & 0x2000000020L) != 0L) {
                     if (kind > 12) {
                        kind = 12;
                     }

                     this.addTwoStates(40, 42);
                  }
                  break;
               case 42:
                  if ((bits & 0x7fffffe87fffffeL) != 0L) {
                     if (kind > 12) {
                        kind = 12;
                     }

                     this.addState(42);
                  }
                  break;
               case 43:
                  if ((bits & ~0x10000000L) != 0L) {
                     this.addStateRange(0, 3);
                  } else if (this.curChar == '\\') {
                     this.jjstateSet[this.newStateCount++] = 32;
                  }

                  if (this.curChar == '\\') {
                     this.jjstateSet[this.newStateCount++] = 31;
                  }
                  break;
               default:
                  break;
               }
            } while(count != startsAt);
         } else {
            int hiByte = this.curChar >> 8;
            int hiIndex = hiByte >> 6;
            long hiBits = 1L << (hiByte & 63);
            int loIndex = (this.curChar & 255) >> 6;
            long loBits = 1L << (this.curChar & 63);

            do {
               switch(this.jjstateSet[--count]) {
               case 18:
                  if (jjCanMove_0(hiByte, hiIndex, loIndex, hiBits, loBits)) {
                     // appendStateRange adds states 18, 19, 26 and 27 without the duplicate check
                     // that addStateRange applies.
                     this.appendStateRange(4, 7);
                  }
                  break;
               case 29:
               case 43:
                  if (jjCanMove_0(hiByte, hiIndex, loIndex, hiBits, loBits)) {
                     this.addStateRange(0, 3);
                  }
                  break;
               default:
                  break;
               }
            } while(count != startsAt);
         }

         // Recording only when some state accepted keeps the last accepting position, which gives
         // the longest match across characters.
         if (kind != Integer.MAX_VALUE) {
            this.matchedKind = kind;
            this.matchedPos = curPos;
            kind = Integer.MAX_VALUE;
         }

         ++curPos;
         count = this.newStateCount;
         this.newStateCount = startsAt;
         startsAt = 43 - startsAt;
         // No successor states means no longer match is possible, so the scan stops; curPos is
         // then one past the last character examined.
         if (count == startsAt) {
            return curPos;
         }

         try {
            // A read failure ends the scan just as running out of states does, keeping whatever
            // match was recorded.
            this.curChar = this.input.readChar();
         } catch (IOException e) {
            return curPos;
         }
      }
   }

   // NFA for STRING_STATE.
   private int moveNfaState2(int startState, int curPos) {
      // Half size 2. No transition here adds a successor, so the loop always stops after one
      // character: each call matches at most one character, as kind 20 on a double quote or kind
      // 21 on other accepted characters.
      this.newStateCount = 2;
      this.jjstateSet[0] = startState;
      int count = 1;
      int startsAt = 0;
      int kind = Integer.MAX_VALUE;

      while(true) {
         if (++this.jjround == Integer.MAX_VALUE) {
            this.reInitRounds();
         }

         if (this.curChar < 64) {
            long bits = 1L << this.curChar;

            do {
               switch(this.jjstateSet[--count]) {
               case 0:
                  // When the character's bit lies inside the mask, only a double quote gives kind
                  // 20; any other character below 64 gives kind 21.
                  if ((bits & ~0x400000000L) == 0L) {
                     if (this.curChar == '"' && kind > 20) {
                        kind = 20;
                     }
                  } else if (kind > 21) {
                     kind = 21;
                  }
                  break;
               case 1:
                  if ((bits & ~0x400000000L) != 0L) {
                     kind = 21;
                  }
                  break;
               default:
                  break;
               }
            } while(count != startsAt);
         } else if (this.curChar < 128) {
            long bits = 1L << (this.curChar & 63);

            do {
               // Only start state 0 is ever present here; characters 64..127 give kind 21 unless
               // their bit is excluded by the mask.
               if (this.jjstateSet[--count] == 0 && (bits & ~0x10000000L) != 0L) {
                  kind = 21;
               }
            } while(count != startsAt);
         } else {
            int hiByte = this.curChar >> 8;
            int hiIndex = hiByte >> 6;
            long hiBits = 1L << (hiByte & 63);
            int loIndex = (this.curChar & 255) >> 6;
            long loBits = 1L << (this.curChar & 63);

            do {
               if (this.jjstateSet[--count] == 0 && jjCanMove_0(hiByte, hiIndex, loIndex, hiBits, loBits) && kind > 21) {
                  kind = 21;
               }
            } while(count != startsAt);
         }

         if (kind != Integer.MAX_VALUE) {
            this.matchedKind = kind;
            this.matchedPos = curPos;
            kind = Integer.MAX_VALUE;
         }

         ++curPos;
         count = this.newStateCount;
         this.newStateCount = startsAt;
         startsAt = 2 - startsAt;
         if (count == startsAt) {
            return curPos;
         }

         try {
            this.curChar = this.input.readChar();
         } catch (IOException e) {
            return curPos;
         }
      }
   }

   // NFA for ESC_STATE.
   private int moveNfaState1(int startState, int curPos) {
      // Half size 1. As in the string state, no successor is ever added, so exactly one character
      // is examined, and kind 22 is recorded only when it passes one of the two masks.
      this.newStateCount = 1;
      int startsAt = 0;
      this.jjstateSet[0] = startState;
      int kind = Integer.MAX_VALUE;
      int count = 1;

      while(true) {
         if (++this.jjround == Integer.MAX_VALUE) {
            this.reInitRounds();
         }

         if (this.curChar < 64) {
            long bits = 1L << this.curChar;

            do {
               if (this.jjstateSet[--count] == 0 && (bits & 0x800400000000L) != 0L) {
                  kind = 22;
               }
            } while(count != startsAt);
         } else if (this.curChar < 128) {
            long bits = 1L << (this.curChar & 63);

            do {
               if (this.jjstateSet[--count] == 0 && (bits & 0x14404410000000L) != 0L) {
                  kind = 22;
               }
            } while(count != startsAt);
         } else {
            // no transitions on non-ASCII characters
            do {
               --count;
            } while(count != startsAt);
         }

         if (kind != Integer.MAX_VALUE) {
            this.matchedKind = kind;
            this.matchedPos = curPos;
            kind = Integer.MAX_VALUE;
         }

         ++curPos;
         count = this.newStateCount;
         this.newStateCount = startsAt;
         startsAt = 1 - startsAt;
         if (count == startsAt) {
            return curPos;
         }

         try {
            this.curChar = this.input.readChar();
         } catch (IOException e) {
            return curPos;
         }
      }
   }

   // NFA for HEX_STATE: exactly four hex digits.
   private int moveNfaState4(int startState, int curPos) {
      // Half size 4 fits the chain 0, 1, 2, 3. A character that fails its test adds no successor,
      // so the scan stops with no kind and nextToken reports an error. Four accepted characters
      // give kind 25 at matchedPos 3 and a return of 4, so nextToken backs up nothing.
      this.newStateCount = 4;
      this.jjstateSet[0] = startState;
      int count = 1;
      int startsAt = 0;
      int kind = Integer.MAX_VALUE;

      while(true) {
         if (++this.jjround == Integer.MAX_VALUE) {
            this.reInitRounds();
         }

         if (this.curChar < 64) {
            long bits = 1L << this.curChar;

            do {
               switch(this.jjstateSet[--count]) {
               case 0:
                  if ((bits & 0x3ff000000000000L) != 0L) {
                     this.jjstateSet[this.newStateCount++] = 1;
                  }
                  break;
               case 1:
                  if ((bits & 0x3ff000000000000L) != 0L) {
                     this.jjstateSet[this.newStateCount++] = 2;
                  }
                  break;
               case 2:
                  if ((bits & 0x3ff000000000000L) != 0L) {
                     this.jjstateSet[this.newStateCount++] = 3;
                  }
                  break;
               case 3:
                  if ((bits & 0x3ff000000000000L) != 0L && kind > 25) {
                     kind = 25;
                  }
                  break;
               default:
                  break;
               }
            } while(count != startsAt);
         } else if (this.curChar < 128) {
            long bits = 1L << (this.curChar & 63);

            do {
               switch(this.jjstateSet[--count]) {
               case 0:
                  if ((bits & 0x7e0000007eL) != 0L) {
                     this.jjstateSet[this.newStateCount++] = 1;
                  }
                  break;
               case 1:
                  if ((bits & 0x7e0000007eL) != 0L) {
                     this.jjstateSet[this.newStateCount++] = 2;
                  }
                  break;
               case 2:
                  if ((bits & 0x7e0000007eL) != 0L) {
                     this.jjstateSet[this.newStateCount++] = 3;
                  }
                  break;
               case 3:
                  if ((bits & 0x7e0000007eL) != 0L && kind > 25) {
                     kind = 25;
                  }
                  break;
               default:
                  break;
               }
            } while(count != startsAt);
         } else {
            // no transitions on non-ASCII characters
            do {
               --count;
            } while(count != startsAt);
         }

         if (kind != Integer.MAX_VALUE) {
            this.matchedKind = kind;
            this.matchedPos = curPos;
            kind = Integer.MAX_VALUE;
         }

         ++curPos;
         count = this.newStateCount;
         this.newStateCount = startsAt;
         startsAt = 4 - startsAt;
         if (count == startsAt) {
            return curPos;
         }

         try {
            this.curChar = this.input.readChar();
         } catch (IOException e) {
            return curPos;
         }
      }
   }

   /**
    * Starts in lexical state 0 and sizes the NFA buffers for 43 states, with jjstateSet holding
    * two halves; the input is stored but not read until nextToken.
    */
   public JsonTokenManager(final CharReader input) {
      this.debugStream = System.out;
      this.jjrounds = new int[43];
      this.jjstateSet = new int[86];
      this.lexState = 0;
      this.pendingState = 0;
      this.input = input;
   }

   private final int jjStartNfa_0(final int pos, final long active) {
      // Continues after a literal prefix: nextStateAt records any fallback kind 11 and picks the
      // start state. Scanning resumes at pos + 1 on curChar, the character that broke the literal,
      // which has not been consumed.
      return this.moveNfaState0(this.nextStateAt(pos, active), pos + 1);
   }

   /**
    * Accepts a complete fixed literal ending at pos without reading further; returning pos + 1
    * makes curPos equal matchedPos + 1, so nextToken backs up nothing.
    */
   private int jjStopAtPos(final int pos, final int kind) {
      this.matchedKind = kind;
      this.matchedPos = pos;
      return pos + 1;
   }

   private int jjMoveStringLiteralDfa0_0() {
      // Dispatches on the first character in lexical state 0. Single-character punctuation ends at
      // once; letters and ')' that can start a longer literal go to the character-by-character
      // DFA, carrying one bit per candidate literal; anything else goes to the NFA from state 4.
      switch(this.curChar) {
      case '"':
         // A double quote records kind 18 at pos 0 but keeps scanning from state 43, so a longer
         // NFA match can still replace it.
         return this.jjStartNfaWithStates_0(0, 18, 43);
      case ')':
         // Example: ')', ']', '}', '\'' and then a newline walk Dfa1 to Dfa4 with bit 0x4000000
         // and end as kind 26 at pos 4.
         return this.jjMoveStringLiteralDfa1_0(0x4000000L);
      case ',':
         // Kind numbers follow tokenImages, so ',' is kind 28 and '{' is kind 27.
         return this.jjStopAtPos(0, 28);
      case '-':
         return this.jjStopAtPos(0, 33);
      case '.':
         return this.jjStopAtPos(0, 34);
      case ':':
         return this.jjStopAtPos(0, 30);
      case 'I':
         return this.jjMoveStringLiteralDfa1_0(0x200L);
      case 'N':
         return this.jjMoveStringLiteralDfa1_0(0x100L);
      case '[':
         return this.jjStopAtPos(0, 31);
      case ']':
         return this.jjStopAtPos(0, 32);
      case 'n':
         return this.jjMoveStringLiteralDfa1_0(0x80L);
      case '{':
         return this.jjStopAtPos(0, 27);
      case '}':
         return this.jjStopAtPos(0, 29);
      default:
         return this.moveNfaState0(4, 0);
      }
   }

   /**
    * Reads the second character and narrows to the literals that continue with it. The later
    * DfaN_0 methods repeat this per position: old holds the candidates before the character,
    * active those consistent with it.
    */
   private int jjMoveStringLiteralDfa1_0(final long active) {
      try {
         this.curChar = this.input.readChar();
      } catch (IOException e) {
         // At end of input, nextStateAt is called only for its side effect of recording kind 11
         // when a candidate bit allows it; its returned state is dropped, and 1 is the number of
         // characters read.
         this.nextStateAt(0, active);
         return 1;
      }

      switch(this.curChar) {
      case ']':
         return this.jjMoveStringLiteralDfa2_0(active, 0x4000000L);
      case 'a':
         return this.jjMoveStringLiteralDfa2_0(active, 0x100L);
      case 'n':
         return this.jjMoveStringLiteralDfa2_0(active, 0x200L);
      case 'u':
         return this.jjMoveStringLiteralDfa2_0(active, 0x80L);
      default:
         return this.jjStartNfa_0(0, active);
      }
   }

   private int jjMoveStringLiteralDfa2_0(final long old, final long active) {
      // Candidates that survive both the previous and the current character. Zero means the
      // character taken in the previous step continues none of them. Example: ')' then 'a' gives
      // old 0x4000000 and active 0x100, so current is 0 and scanning falls back from pos 0.
      long current = active & old;
      if (current == 0L) {
         return this.jjStartNfa_0(0, old);
      }

      try {
         this.curChar = this.input.readChar();
      } catch (IOException e) {
         this.nextStateAt(1, current);
         return 2;
      }

      switch(this.curChar) {
      case 'N':
         if ((current & 0x100L) != 0L) {
            // Example "NaN": 'N' sets 0x100, 'a' keeps it, and the second 'N' accepts kind 8 at
            // pos 2; the NFA from state 10 may then still extend the match to kind 11.
            return this.jjStartNfaWithStates_0(2, 8, 10);
         }
         break;
      case 'f':
         return this.jjMoveStringLiteralDfa3_0(current, 0x200L);
      case 'l':
         return this.jjMoveStringLiteralDfa3_0(current, 0x80L);
      case '}':
         return this.jjMoveStringLiteralDfa3_0(current, 0x4000000L);
      default:
         break;
      }

      // No candidate continues with this character, so the NFA resumes with the candidates that
      // matched up to pos 1.
      return this.jjStartNfa_0(1, current);
   }

   private int jjMoveStringLiteralDfa3_0(final long old, final long active) {
      long current = active & old;
      if (current == 0L) {
         return this.jjStartNfa_0(1, old);
      }

      try {
         this.curChar = this.input.readChar();
      } catch (IOException e) {
         this.nextStateAt(2, current);
         return 3;
      }

      switch(this.curChar) {
      case '\'':
         return this.jjMoveStringLiteralDfa4_0(current, 0x4000000L);
      case 'i':
         return this.jjMoveStringLiteralDfa4_0(current, 0x200L);
      case 'l':
         if ((current & 0x80L) != 0L) {
            // Kind 7 after "null" at pos 3; like the other word literals, it continues into state
            // 10 so a longer kind 11 match can win.
            return this.jjStartNfaWithStates_0(3, 7, 10);
         }
         break;
      default:
         break;
      }

      return this.jjStartNfa_0(2, current);
   }

   private int jjMoveStringLiteralDfa4_0(final long old, final long active) {
      long current = active & old;
      if (current == 0L) {
         return this.jjStartNfa_0(2, old);
      }

      try {
         this.curChar = this.input.readChar();
      } catch (IOException e) {
         this.nextStateAt(3, current);
         return 4;
      }

      switch(this.curChar) {
      case '\n':
         if ((current & 0x4000000L) != 0L) {
            // The newline completes the five-character literal, and jjStopAtPos ends the match
            // without running the NFA.
            return this.jjStopAtPos(4, 26);
         }
         break;
      case 'n':
         return this.jjMoveStringLiteralDfa5_0(current, 0x200L);
      default:
         break;
      }

      return this.jjStartNfa_0(3, current);
   }

   private int jjMoveStringLiteralDfa5_0(final long old, final long active) {
      long current = active & old;
      if (current == 0L) {
         return this.jjStartNfa_0(3, old);
      }

      try {
         this.curChar = this.input.readChar();
      } catch (IOException e) {
         this.nextStateAt(4, current);
         return 5;
      }

      if (this.curChar == 'i') {
         return this.jjMoveStringLiteralDfa6_0(current, 0x200L);
      }

      return this.jjStartNfa_0(4, current);
   }

   private int jjMoveStringLiteralDfa6_0(final long old, final long active) {
      long current = active & old;
      if (current == 0L) {
         return this.jjStartNfa_0(4, old);
      }

      try {
         this.curChar = this.input.readChar();
      } catch (IOException e) {
         this.nextStateAt(5, current);
         return 6;
      }

      if (this.curChar == 't') {
         return this.jjMoveStringLiteralDfa7_0(current, 0x200L);
      }

      return this.jjStartNfa_0(5, current);
   }

   private int jjMoveStringLiteralDfa7_0(final long old, final long active) {
      long current = active & old;
      if (current == 0L) {
         return this.jjStartNfa_0(5, old);
      }

      try {
         this.curChar = this.input.readChar();
      } catch (IOException e) {
         this.nextStateAt(6, current);
         return 7;
      }

      if (this.curChar == 'y' && (current & 0x200L) != 0L) {
         // Example "Infinity": bit 0x200 survives seven further characters, and 'y' accepts kind 9
         // at pos 7.
         return this.jjStartNfaWithStates_0(7, 9, 10);
      }

      return this.jjStartNfa_0(6, current);
   }

   /**
    * Records a literal match, then tries to outrun it with the NFA from state, starting on the
    * character after pos. The NFA overwrites matchedKind and matchedPos only when it accepts a
    * later position, and end of input keeps the literal match.
    */
   private int jjStartNfaWithStates_0(final int pos, final int kind, final int state) {
      this.matchedKind = kind;
      this.matchedPos = pos;

      try {
         this.curChar = this.input.readChar();
      } catch (IOException e) {
         return pos + 1;
      }

      return this.moveNfaState0(state, pos + 1);
   }

   /**
    * Lexical state 1: a backslash is kind 19 on its own; other characters go to the one-character
    * NFA.
    */
   private int jjMoveStringLiteralDfa0_1() {
      if (this.curChar == '\\') {
         return this.jjStopAtPos(0, 19);
      }

      return this.moveNfaState2(0, 0);
   }

   /**
    * Lexical state 2: 'u' is kind 23, which lexStateTransitions sends to state 3; any other
    * character is tried as kind 22.
    */
   private int jjMoveStringLiteralDfa0_2() {
      if (this.curChar == 'u') {
         return this.jjStopAtPos(0, 23);
      }

      return this.moveNfaState1(0, 0);
   }

   /**
    * Lexical state 3 has no fixed literals, so it runs only the four-character NFA.
    */
   private int jjMoveStringLiteralDfa0_3() {
      return this.moveNfaState4(0, 0);
   }

   /**
    * hiByte is non-zero for characters from 256 up, and then only the high-byte table decides; for
    * 128..255 the low-byte table decides.
    */
   private static final boolean jjCanMove_0(final int hiByte, final int hiIndex, final int loIndex, final long hiBits, final long loBits) {
      if (hiByte != 0) {
         return (firstCharMasks[hiIndex] & hiBits) != 0L;
      }

      return (secondCharMasks[loIndex] & loBits) != 0L;
   }

   /**
    * The outer loop starts a fresh token. The labelled inner loop re-runs a matcher after a kind
    * that is neither token nor skip, without a new beginToken call. Each pass ends by returning a
    * token, breaking out after a skip, or throwing.
    */
   public Token nextToken() {
      int curPos = 0;

      while(true) {
         try {
            // A failure to start a token is treated as end of input and answered with a kind 0
            // token built from tokenImages[0].
            this.curChar = this.input.beginToken();
         } catch (IOException e) {
            this.matchedKind = 0;
            return this.makeToken();
         }

         moreLoop:
         while(true) {
            switch(this.lexState) {
            case 0:
               try {
                  this.input.backup(0);

                  // skip whitespace: space, tab, newline, carriage return
                  while(this.curChar <= ' ' && ((1L << this.curChar) & 0x100002600L) != 0L) {
                     this.curChar = this.input.beginToken();
                  }
               } catch (IOException e) {
                  // End of input while skipping whitespace returns to the outer loop, where the
                  // next beginToken call handles it.
                  break moreLoop;
               }

               // Each matcher starts with no match; the literal and NFA code lower matchedKind and
               // advance matchedPos from here.
               this.matchedKind = Integer.MAX_VALUE;
               this.matchedPos = 0;
               curPos = this.jjMoveStringLiteralDfa0_0();
               break;
            case 1:
               this.matchedKind = Integer.MAX_VALUE;
               this.matchedPos = 0;
               curPos = this.jjMoveStringLiteralDfa0_1();
               break;
            case 2:
               this.matchedKind = Integer.MAX_VALUE;
               this.matchedPos = 0;
               curPos = this.jjMoveStringLiteralDfa0_2();
               break;
            case 3:
               this.matchedKind = Integer.MAX_VALUE;
               this.matchedPos = 0;
               curPos = this.jjMoveStringLiteralDfa0_3();
               break;
            default:
               break;
            }

            if (this.matchedKind != Integer.MAX_VALUE) {
               // curPos counts the characters read, so backing up curPos - matchedPos - 1 returns
               // the extra lookahead. Example: curPos 5 and matchedPos 2 back up 2, leaving a
               // three-character token.
               if (this.matchedPos + 1 < curPos) {
                  this.input.backup(curPos - this.matchedPos - 1);
               }

               // Bit matchedKind & 63 of word matchedKind >> 6 tells whether this kind is returned
               // to the caller.
               if ((tokenKindMask[this.matchedKind >> 6] & (1L << (this.matchedKind & 63))) != 0L) {
                  Token token = this.makeToken();
                  // Example: kind 18 moves lexState to 1, so the next call uses the string-state
                  // matcher.
                  int newState = lexStateTransitions[this.matchedKind];
                  if (newState != -1) {
                     this.lexState = newState;
                  }

                  return token;
               }

               if (((1L << (this.matchedKind & 63)) & skipKindMask[this.matchedKind >> 6]) != 0L) {
                  int newState = lexStateTransitions[this.matchedKind];
                  if (newState != -1) {
                     this.lexState = newState;
                  }
                  // Skipped kinds are dropped, and the outer loop then starts a new token.
                  break moreLoop;
               }

               // Remaining kinds extend the current token: the state may change, the match resets,
               // and the next character is read in the same inner loop.
               int newState = lexStateTransitions[this.matchedKind];
               if (newState != -1) {
                  this.lexState = newState;
               }

               this.matchedKind = Integer.MAX_VALUE;
               curPos = 0;

               try {
                  // A read failure here falls through to the error report below.
                  this.curChar = this.input.readChar();
                  continue;
               } catch (IOException e) {
               }
            }

            // Reached when no kind matched, or when input ended while a token was being extended;
            // the position and the text seen so far go into the error.
            int errorLine = this.input.getEndLine();
            int errorColumn = this.input.getEndColumn();
            boolean eofSeen;
            String errorAfter;

            try {
               // Reading one character and backing up probes for end of input, and eofSeen records
               // the outcome.
               this.input.readChar();
               this.input.backup(1);
               errorAfter = null;
               eofSeen = false;
            } catch (IOException e) {
               // At end of input, the column moves past curChar, or to column 0 of the next line
               // when curChar is a line break; with curPos of 1 or less, no image is taken.
               errorAfter = curPos <= 1?"":this.input.getImage();
               if (this.curChar == '\n' || this.curChar == '\r') {
                  ++errorLine;
                  errorColumn = 0;
               } else {
                  ++errorColumn;
               }

               eofSeen = true;
            }

            if (!eofSeen) {
               this.input.backup(1);
               errorAfter = curPos > 1?this.input.getImage():"";
            }

            // Carries the end-of-input flag, the current lexical state, the position, the text
            // seen and the offending character.
            throw new TokenMgrError(eofSeen, this.lexState, errorLine, errorColumn, errorAfter, this.curChar, 0);
         }
      }
   }

   /**
    * Fixed literals use their tokenImages text, and other kinds copy their text from the input;
    * positions come from the input's begin and end marks.
    */
   protected Token makeToken() {
      String literalImage = tokenImages[this.matchedKind];
      String image;
      if (literalImage == null) {
         image = this.input.getImage();
      } else {
         image = literalImage;
      }

      int beginLine = this.input.getBeginLine();
      int beginColumn = this.input.getBeginColumn();
      int endLine = this.input.getEndLine();
      int endColumn = this.input.getEndColumn();
      Token token = Token.newToken(this.matchedKind, image);
      token.beginLine = beginLine;
      token.endLine = endLine;
      token.beginColumn = beginColumn;
      token.endColumn = endColumn;
      return token;
   }

   /**
    * Appends every state in tokenStates[start..end] with no duplicate check.
    */
   private void appendStateRange(final int start, final int end) {
      for(int state = start; state <= end; ++state) {
         this.jjstateSet[this.newStateCount++] = tokenStates[state];
      }

   }

   /**
    * Adds a state once per step: after the first add its jjrounds stamp equals jjround, so repeats
    * in the same step are ignored.
    */
   private void addState(final int state) {
      if (this.jjrounds[state] != this.jjround) {
         this.jjstateSet[this.newStateCount++] = state;
         this.jjrounds[state] = this.jjround;
      }

   }

   /**
    * Adds tokenStates[start..end] through addState, so states already present in this step are not
    * repeated.
    */
   private void addStateRange(final int start, final int end) {
      for(int state = start; state <= end; ++state) {
         this.addState(tokenStates[state]);
      }

   }

   /**
    * Both states go through the duplicate check in addState; used for the pair 40 and 42.
    */
   private void addTwoStates(final int first, final int second) {
      this.addState(first);
      this.addState(second);
   }

   static {
      firstCharMasks = new long[]{-2L, -1L, -1L, -1L};
      secondCharMasks = new long[]{0L, 0L, -1L, -1L};
      // Positions 0..3 and 4..7 are the two ranges passed to addStateRange and appendStateRange.
      tokenStates = new int[]{29, 30, 37, 38, 18, 19, 26, 27};
      tokenImages = new String[]{"", null, null, null, null, null, null, "null", "NaN", "Infinity", null, null, null, null, null, null, null, null, "\"", null, null, null, null, null, null, null, ")]}'\n", "{", ",", "}", ":", "[", "]", "-", "."};
      lexicalStateNames = new String[]{"DEFAULT", "STRING_STATE", "ESC_STATE", "HEX_STATE"};
      // One entry per kind 0..34, the same length as tokenImages.
      lexStateTransitions = new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 1, 2, 0, -1, 1, 3, -1, 1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
      // Each mask is a single word because all 35 kinds fit in 64 bits.
      tokenKindMask = new long[]{34334007265L};
      skipKindMask = new long[]{30L};
      moreKindMask = new long[]{8912896L};
   }
}
