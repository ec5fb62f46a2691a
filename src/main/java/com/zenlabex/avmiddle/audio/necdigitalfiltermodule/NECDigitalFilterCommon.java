/*
 * Constants shared by the filter module: filter orders, result codes, selectors for the lowpass
 * and highpass types, the short range used for clamping, and the coefficient tables that
 * NECDigitalFilter copies into NECIIRFilter. Each table pair holds order+1 values. A weights past
 * inputs and B weights past outputs. Because NECIIRFilter zeroes the current output slot before
 * summing, B[0] adds nothing.
 */
package com.zenlabex.avmiddle.audio.necdigitalfiltermodule;

public class NECDigitalFilterCommon{

	/**
	 * 定数定義
	 *
	 */
	public static final int FILTER_ORDER_LPF_NORMAL	= 8;				///< ＬＰＦ次数８
	public static final int FILTER_ORDER_LPF_WIDE	= 9;				///< ＬＰＦ次数９
	public static final int FILTER_ORDER_HPF_NORMAL	= 7;				///< ＨＰＦ次数７

	// 関数戻り値
	public static final int IIR_SUCCESS_END			= 0;		///< 戻り値：正常終了
	public static final int IIR_ERR_PARAM_INVALID	= 1;		///< 戻り値：設定パラメータ範囲外エラー
	public static final int	IIR_ERR_BAD_ALLOC		= -1;		///< 戻り値：メモリ割り当て失敗エラー
	public static final int	IIR_ERR_OTHER			= -9;		///< 戻り値：その他のエラー
	public static final int DF_SUCCESS_END			= 0;		///< 戻り値：正常終了
	public static final int DF_ERR_PARAM_INVALID	= 1;		///< 戻り値：設定パラメータ範囲外エラー
	public static final int	DF_ERR_BAD_ALLOC		= -1;		///< 戻り値：メモリ割り当て失敗エラー
	public static final int DF_ERR_OTHER			= -9;		///< 戻り値：その他のエラー

	public static final int LPF_TYPE_NORMAL			= 1;		///< ＬＰＦタイプ：アクセス
	public static final int LPF_TYPE_WIDE			= 2;		///< ＬＰＦタイプ：ワイド

	public static final int HPF_TYPE_DISABLE		= 0;		///< ＨＰＦタイプ：無効
	public static final int HPF_TYPE_ENABLE			= 1;		///< ＨＰＦタイプ：有効
	/**
	 * HPF_TYPE_ENABLE and HPF_TYPE_NORMAL share the value 1, so either one selects the normal
	 * highpass in NECDigitalFilterInit.
	 */
	public static final int HPF_TYPE_NORMAL			= 1;		///< ＨＰＦタイプ：アクセス
	public static final int HPF_TYPE_WIDE			= 2;		///< ＨＰＦタイプ：ワイド

	/**
	 * DownSampling clamps rounded values to these bounds before narrowing to short.
	 */
	public static final int SHORT_LIMITS_MAX		= 32767;	///< 符号付short最大値

	public static final int SHORT_LIMITS_MIN		= -32768;		///< 符号付short最小値

	/**
	 * Highest order accepted by IIRFilterInit.
	 */
	public static final int MAX_FILTER_NUM			= 20;

	// ＬＰＦ 8次（アクセス）フィルタ係数a
	public static final double CoeffNormalA[] = {
		0.012642384869871398,
		0.03281482609809515,
		0.07020280215340971,
		0.10001105141455924,
		0.11500070000381123,
		0.10001105141455933,
		0.07020280215340982,
		0.03281482609809526,
		0.012642384869871449
		};

	// ＬＰＦ 8次（アクセス）フィルタ係数b
	public static final double CoeffNormalB[] = {
		1.0,
		-2.5663524161777986,
		4.921397927464543,
		-6.028990720188501,
		5.686540387131853,
		-3.866401688129064,
		1.9270490613692917,
		-0.6302178279985684,
		0.10964445740342847
		};

	// ＬＰＦ 9次（ワイド）フィルタ係数a
	public static final double CoeffWideA[] = {
		0.015024483976900994,
		0.04259251048488252,
		0.09959403429470882,
		0.15589122695789023,
		0.19787966849575958,
		0.19787966849575966,
		0.15589122695789012,
		0.0995940342947089,
		0.04259251048488249,
		0.015024483976901015
		};

	// ＬＰＦ 9次（ワイド）フィルタ係数b
	public static final double CoeffWideB[] = {
		1.0,
		-2.3471671755927423,
		5.1804228697069865,
		-6.980003804044543,
		8.01132286542298,
		-6.807690631937235,
		4.676567480016717,
		-2.38690918990263,
		0.8623293251322914,
		-0.18690789038154207
		};

	// ＨＰＦ 7次（アクセス）フィルタ係数a
	public static final double HpfCoeffNormalA[] = {
		0.9187919303065046,
		-6.430122218748793,
		19.28752472363068,
		-32.14350658921185,
		32.14350658921183,
		-19.287524723630643,
		6.4301222187487745,
		-0.9187919303065009
		};

	// ＨＰＦ 7次（アクセス）フィルタ係数b
	public static final double HpfCoeffNormalB[] = {
		1.0,
		-6.82935649255719,
		19.9916663575226,
		-32.51697543170019,
		31.73841155126035,
		-18.589696640074944,
		6.049867553467948,
		-0.8439168972128843
		};
}
