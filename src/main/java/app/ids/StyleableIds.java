/*
 * Public constant tables with no behaviour: int arrays, each listing its entries in strictly
 * ascending order, and many small int fields. The int fields fall into runs whose values climb by
 * one, most starting at zero, with a few gaps and steps. Nothing in this class reads any of them,
 * and no code here ties an int field to a particular array, so any pairing lives in the code that
 * uses them.
 */
package app.ids;

/**
 * Every int field is a compile-time constant, so javac copies its value into each class that reads
 * it, and changing one needs those classes rebuilt. The arrays are not constants and are built
 * once, when the class initializes.
 */
public final class StyleableIds {
	/**
	 * Eight entries. final fixes only the reference, as for every array here: the elements stay
	 * writable and every reader shares this one array object.
	 */
	public static final int[] a=new int[] {16842964,16843919,16844096,2130968875,2130968895,2130969145,2130969146,2130969423};
	/**
	 * A through Z take 0 to 25, and the run carries on at a0=26 up to o0=41, with 38 left out
	 * between l0 and m0.
	 */
	public static final int A=0;
	/**
	 * Three entries; 2130969207 here is also the only entry of P2.
	 */
	public static final int[] A0=new int[] {2130968741,2130969207,2130969372};
	/**
	 * A1 and B1 continue the j1..z1 run, which ends at 16 on z1, at 19 and 20, so 17 and 18 go
	 * unused there.
	 */
	public static final int A1=19;
	/**
	 * u2 through z2 hold 0 to 5, and A2 through O2 carry on from 6 to 20 without a gap.
	 */
	public static final int A2=6;
	/**
	 * After q3..z3 count 0 to 9, this run steps by two: A3=10, B3=12, C3=14.
	 */
	public static final int A3=10;
	/**
	 * a4..z4 hold 20 to 45 and A4 onward continue from 46, skipping 53 and 54 between G4 and H4.
	 * The top value, O4=62, is the last valid index of F3, which has 63 entries.
	 */
	public static final int A4=46;
	public static final int B=1;
	public static final int B0=0;
	public static final int B1=20;
	public static final int B2=7;
	public static final int B3=12;
	public static final int B4=47;
	public static final int C=2;
	public static final int C0=1;
	/**
	 * Three entries; the last two, 2130969371 and 2130969393, also appear in p0.
	 */
	public static final int[] C1=new int[] {2130968708,2130969371,2130969393};
	public static final int C2=8;
	public static final int C3=14;
	public static final int C4=48;
	public static final int D=3;
	public static final int D0=2;
	public static final int D1=0;
	public static final int D2=9;
	public static final int[] D3=new int[] {2130969499};
	public static final int D4=49;
	public static final int E=4;
	/**
	 * Two entries; the first equals the single entry of X0.
	 */
	public static final int[] E0=new int[] {2130968656,2130968657};
	public static final int E1=1;
	public static final int E2=10;
	public static final int E3=0;
	public static final int E4=50;
	public static final int F=5;
	public static final int F0=0;
	public static final int F1=2;
	public static final int F2=11;
	/**
	 * With 63 entries this is the longest array here, so its valid indices run from 0 to 62.
	 */
	public static final int[] F3=new int[] {16842766,16842906,16843088,2130968673,2130968674,2130968675,2130968676,2130968677,2130968678,2130968679,2130968680,2130968681,2130968682,2130968683,2130968819,2130968820,2130968821,2130968822,2130968823,2130968824,2130968878,2130968879,2130968880,2130968881,2130968882,2130968883,2130968887,2130968888,2130968889,2130968890,2130968891,2130968892,2130968893,2130968896,2130969012,2130969013,2130969014,2130969015,2130969020,2130969021,2130969022,2130969023,2130969315,2130969316,2130969317,2130969318,2130969319,2130969328,2130969329,2130969330,2130969336,2130969337,2130969338,2130969373,2130969376,2130969407,2130969408,2130969409,2130969410,2130969411,2130969434,2130969435,2130969436};
	public static final int F4=51;
	public static final int G=6;
	public static final int G0=1;
	public static final int[] G1=new int[] {16843277,2130968837,2130968838,2130968839,2130968840,2130969292,2130969348,2130969585,2130969586,2130969587};
	public static final int G2=12;
	/**
	 * E3 and G3 both hold 0, and H3 through Z3 then count 1 to 19 without a gap.
	 */
	public static final int G3=0;
	public static final int G4=52;
	public static final int H=7;
	/**
	 * Thirty-seven entries, indices 0 to 36, including every value from 2130968911 to 2130968932.
	 */
	public static final int[] H0=new int[] {16842766,2130968646,2130968647,2130968667,2130968875,2130968886,2130968911,2130968912,2130968913,2130968914,2130968915,2130968916,2130968917,2130968918,2130968919,2130968920,2130968921,2130968922,2130968923,2130968924,2130968925,2130968926,2130968927,2130968928,2130968929,2130968930,2130968931,2130968932,2130969017,2130969027,2130969217,2130969340,2130969358,2130969373,2130969376,2130969385,2130969562};
	public static final int H1=1;
	public static final int H2=13;
	public static final int H3=1;
	public static final int H4=55;
	public static final int I=8;
	public static final int I0=0;
	public static final int I1=2;
	public static final int I2=14;
	public static final int I3=2;
	public static final int I4=56;
	public static final int J=9;
	public static final int J0=1;
	public static final int J1=3;
	public static final int J2=15;
	public static final int J3=3;
	public static final int J4=57;
	public static final int K=10;
	public static final int K0=2;
	public static final int K1=4;
	public static final int K2=16;
	public static final int K3=4;
	public static final int K4=58;
	public static final int L=11;
	public static final int L0=3;
	/**
	 * L1 jumps from K1's 4 to 6, so 5 is absent from the H1..O1 run.
	 */
	public static final int L1=6;
	public static final int L2=17;
	public static final int L3=5;
	public static final int L4=59;
	public static final int M=12;
	public static final int M0=4;
	public static final int M1=7;
	public static final int M2=18;
	public static final int M3=6;
	public static final int M4=60;
	public static final int N=13;
	public static final int N0=5;
	public static final int N1=8;
	public static final int N2=19;
	public static final int N3=7;
	public static final int N4=61;
	public static final int O=14;
	public static final int O0=6;
	public static final int O1=9;
	public static final int O2=20;
	public static final int O3=8;
	public static final int O4=62;
	public static final int P=15;
	public static final int P0=7;
	public static final int P3=9;
	/**
	 * Ten entries; the first four, 16843191 to 16843194, also fill slots 1 to 4 of i1.
	 */
	public static final int[] P1=new int[] {16843191,16843192,16843193,16843194,2130969050,2130969059,2130969060,2130969067,2130969068,2130969072};
	public static final int[] P2=new int[] {2130969207};
	public static final int[] P4=new int[] {16842804,2130968884,2130968885};
	public static final int Q=16;
	/**
	 * Q0 to U0 give 28 to 32, the same values as c0 to g0, and V0 then jumps to 35.
	 */
	public static final int Q0=28;
	public static final int Q1=0;
	public static final int Q2=0;
	public static final int Q3=10;
	/**
	 * Q4 to S4 restart at 0 and stop at 2.
	 */
	public static final int Q4=0;
	public static final int R=17;
	public static final int R0=29;
	public static final int R1=1;
	public static final int[] R2=new int[] {2130969046};
	public static final int R3=11;
	public static final int R4=1;
	public static final int S=18;
	public static final int S0=30;
	public static final int S1=2;
	public static final int S2=0;
	public static final int S3=12;
	public static final int S4=2;
	public static final int T=19;
	public static final int T0=31;
	public static final int T1=3;
	public static final int T3=13;
	public static final int[] T2=new int[] {2130968663};
	public static final int U=20;
	public static final int U0=32;
	public static final int U1=4;
	public static final int U2=0;
	public static final int U3=14;
	public static final int V=21;
	public static final int V0=35;
	public static final int V1=5;
	public static final int V3=15;
	/**
	 * Ten entries from 2130968808 to 2130968818 with 2130968813 absent; that value is an entry of
	 * i1.
	 */
	public static final int[] V2=new int[] {2130968808,2130968809,2130968810,2130968811,2130968812,2130968814,2130968815,2130968816,2130968817,2130968818};
	public static final int W=22;
	public static final int W0=36;
	public static final int W1=6;
	public static final int W2=0;
	public static final int W3=16;
	public static final int X=23;
	public static final int[] X0=new int[] {2130968656};
	public static final int X1=7;
	public static final int X2=1;
	public static final int X3=17;
	public static final int Y=24;
	public static final int Y0=0;
	public static final int Y1=8;
	public static final int Y2=2;
	public static final int Y3=18;
	public static final int Z=25;
	public static final int[] Z0=new int[] {2130969066,2130969149};
	public static final int Z1=9;
	public static final int Z2=3;
	public static final int Z3=19;
	public static final int a0=26;
	public static final int a1=0;
	/**
	 * a2 and d2 hold the same two entries but are separate objects, so a2 == d2 is false while
	 * java.util.Arrays.equals(a2, d2) is true.
	 */
	public static final int[] a2=new int[] {2130968696,2130969563};
	public static final int a3=4;
	public static final int a4=20;
	public static final int b=0;
	public static final int b0=27;
	public static final int b1=1;
	public static final int b2=0;
	public static final int b3=5;
	public static final int b4=21;
	public static final int c=1;
	public static final int c0=28;
	public static final int[] c1=new int[] {16843017,16843264,2130969001};
	public static final int c2=1;
	public static final int c3=6;
	public static final int c4=22;
	public static final int d=2;
	public static final int d0=29;
	public static final int d1=0;
	public static final int[] d2=new int[] {2130968696,2130969563};
	public static final int d3=7;
	public static final int d4=23;
	public static final int e=3;
	public static final int e0=30;
	public static final int e1=1;
	public static final int e2=0;
	public static final int e3=8;
	public static final int e4=24;
	public static final int f=4;
	public static final int f0=31;
	public static final int f1=2;
	public static final int f2=1;
	public static final int f3=9;
	public static final int f4=25;
	public static final int g=5;
	public static final int g0=32;
	public static final int g4=26;
	public static final int[] g1=new int[] {16843296};
	/**
	 * Both entries, 2130969373 and 2130969376, also appear in F3, H0, i1, m, t2 and z.
	 */
	public static final int[] g2=new int[] {2130969373,2130969376};
	public static final int[] g3=new int[] {16843039,2130968608,2130968623,2130968643,2130968646,2130968647,2130968875,2130969213};
	public static final int h=6;
	public static final int h0=33;
	public static final int h1=0;
	public static final int h2=0;
	public static final int h3=0;
	public static final int h4=27;
	public static final int i=7;
	public static final int i0=34;
	public static final int i2=1;
	/**
	 * Twenty-one entries, indices 0 to 20.
	 */
	public static final int[] i1=new int[] {16842964,16843191,16843192,16843193,16843194,16843237,2130968646,2130968647,2130968813,2130968875,2130969028,2130969030,2130969031,2130969032,2130969034,2130969035,2130969358,2130969373,2130969376,2130969426,2130969427};
	public static final int i3=1;
	public static final int i4=28;
	public static final int[] j=new int[] {2130969143,2130969144};
	public static final int j0=35;
	public static final int j1=0;
	public static final int j3=2;
	/**
	 * Three entries; the last two match the last two of n2, which differs only in its first.
	 */
	public static final int[] j2=new int[] {16843958,16844159,2130969148};
	public static final int j4=29;
	public static final int k=0;
	public static final int k0=36;
	public static final int k1=1;
	public static final int k2=0;
	public static final int k3=3;
	public static final int k4=30;
	public static final int l=1;
	public static final int l0=37;
	public static final int l1=2;
	public static final int l2=1;
	public static final int l3=4;
	public static final int l4=31;
	/**
	 * Thirteen entries, indices 0 to 12.
	 */
	public static final int[] m=new int[] {16843840,2130968646,2130968658,2130968659,2130968660,2130968661,2130968662,2130968664,2130968665,2130968666,2130969004,2130969373,2130969376};
	public static final int m0=39;
	public static final int m1=3;
	public static final int m2=2;
	public static final int m3=5;
	public static final int m4=32;
	public static final int n=0;
	public static final int n0=40;
	public static final int n1=4;
	public static final int[] n2=new int[] {16842804,16844159,2130969148};
	public static final int n3=6;
	public static final int n4=33;
	public static final int o=1;
	public static final int o0=41;
	public static final int o1=5;
	public static final int o2=0;
	public static final int o3=7;
	public static final int o4=34;
	public static final int p=2;
	public static final int[] p0=new int[] {2130968709,2130968728,2130968729,2130968730,2130969371,2130969392,2130969393};
	public static final int p1=6;
	public static final int p2=1;
	public static final int p4=35;
	/**
	 * Sixteen entries, indices 0 to 15.
	 */
	public static final int[] p3=new int[] {16842901,16842902,16842903,16842904,16842906,16842907,16843105,16843106,16843107,16843108,16843692,16844165,2130968991,2130968999,2130969473,2130969501};
	public static final int q=3;
	public static final int q0=0;
	public static final int q1=7;
	public static final int q2=2;
	public static final int q3=0;
	public static final int q4=36;
	public static final int r=4;
	public static final int r0=1;
	public static final int r1=8;
	public static final int[] r2=new int[] {2130969288};
	public static final int r3=1;
	public static final int r4=37;
	public static final int s=5;
	public static final int s0=2;
	public static final int s1=9;
	public static final int s2=0;
	public static final int s3=2;
	public static final int s4=38;
	public static final int t=6;
	public static final int t0=3;
	public static final int t1=10;
	/**
	 * Twenty-three entries, indices 0 to 22.
	 */
	public static final int[] t2=new int[] {16842964,16842973,16843039,2130968875,2130969010,2130969049,2130969051,2130969053,2130969054,2130969055,2130969056,2130969059,2130969060,2130969061,2130969062,2130969063,2130969064,2130969065,2130969069,2130969072,2130969223,2130969373,2130969376};
	public static final int t3=3;
	public static final int t4=39;
	public static final int u=7;
	public static final int u0=4;
	public static final int u1=11;
	public static final int u2=0;
	public static final int u3=4;
	public static final int u4=40;
	public static final int v=8;
	public static final int v0=5;
	public static final int v1=12;
	public static final int v2=1;
	public static final int v3=5;
	public static final int v4=41;
	public static final int w=9;
	public static final int w0=6;
	public static final int w1=13;
	public static final int w2=2;
	public static final int w3=6;
	public static final int w4=42;
	public static final int[] x0=new int[] {2130968740,2130968743};
	public static final int x=10;
	public static final int x1=14;
	public static final int x2=3;
	public static final int x3=7;
	public static final int x4=43;
	public static final int y=11;
	public static final int y0=0;
	public static final int y1=15;
	public static final int y2=4;
	public static final int y3=8;
	public static final int y4=44;
	/**
	 * Forty-two entries, indices 0 to 41, second in length only to F3.
	 */
	public static final int[] z=new int[] {16842804,16842901,16842904,16842923,16843039,16843087,16843237,2130968710,2130968711,2130968714,2130968715,2130968717,2130968718,2130968719,2130968721,2130968722,2130968723,2130968724,2130968725,2130968726,2130968727,2130968732,2130968733,2130968734,2130968736,2130968744,2130968745,2130968746,2130968747,2130968748,2130968749,2130968750,2130968886,2130969017,2130969029,2130969033,2130969358,2130969373,2130969376,2130969385,2130969498,2130969502};
	public static final int z0=1;
	public static final int z1=16;
	public static final int z2=5;
	public static final int z3=9;
	public static final int z4=45;
	}
