/*
 * Converts a frame of 16-bit samples to a new rate by a whole-number ratio. The input is
 * zero-stuffed up by nFactorU, passed through an IIR lowpass and an optional IIR highpass, then
 * decimated by nFactorD and rounded and clamped back to short. NECDigitalFilterInit must run
 * before ConvertSamplingRate, which may then be called once per frame. Each NECIIRFilter keeps its
 * sample history between calls, so consecutive frames are filtered as one stream. The three
 * scratch arrays are cached on the instance, so concurrent calls on one instance would share them.
 */
package com.zenlabex.avmiddle.audio.necdigitalfiltermodule;

public class NECDigitalFilter {

	/**
	 * Built by NECDigitalFilterInit. While it is null, ConvertSamplingRate hits a
	 * NullPointerException, which is caught and returned as DF_ERR_OTHER.
	 */
	private NECIIRFilter m_pCIIR = null;		///< ＬＰＦ用デジタルフィルタクラス変数
	private double[] m_pAk = null;				///< ＬＰＦ用フィルタ係数a
	private double[] m_pBk = null;				///< ＬＰＦ用フィルタ係数b
	private int m_nOrder = 0;					///< ＬＰＦ用フィルタ次数N（１以上）

	/**
	 * Null means no highpass stage, and ConvertSamplingRate then decimates the lowpass output
	 * directly.
	 */
	private NECIIRFilter m_pHpfCIIR = null;		///< ＨＰＦ用デジタルフィルタクラス変数
	private double[] m_pHpfAk = null;			///< ＨＰＦ用フィルタ係数a
	private double[] m_pHpfBk = null;			///< ＨＰＦ用フィルタ係数b
	private int m_nHpfOrder = 0;				///< ＨＰＦ用フィルタ次数N（１以上）

	/**
	 * Grow-only scratch arrays that are reused across calls and kept out of serialization by
	 * transient. Each call reads only the first nFrameLen*nFactorU entries, so leftover data past
	 * that point is never read.
	 */
	private transient double[] mOutData_up = null;
	private transient double[] mOutData_iir1 = null;
	private transient double[] mOutData_iir2 = null;
	/**
	 * @brief ダウンサンプリング（Double→Short変換も行う）
	 *
	 * @param nFrameLen		変換データ数
	 * @param pInData		入力データ（Doubleデータ）
	 * @param nFactor		デシメーション率
	 * @param[out] pOutData	出力データ（Shortデータ）
	 * @param nOffset		出力データ書き込み開始位置
	 *
	 * @retval 0			正常終了
	 * @retval 其の他		DFError
	 */
	private final int DownSampling(int nFrameLen, double[] pInData, int nFactor, short[] pOutData, int nOffset){
		// Keeps samples 0, nFactor, 2*nFactor, and so on, and writes them from pOutData[nOffset]
		// onward. Rounding is half away from zero: 12.5 gives 13, -12.5 gives -13, and 40000.0 is
		// clamped to 32767. An out-of-range index is caught and reported as DF_ERR_OTHER.
		int nOutIndex = 0;
		int nResult;

		try {
			for (int i = 0; i < nFrameLen; i += nFactor) {
				if (pInData[i] >= 0) {
					// The range test must come before the cast, because narrowing a too-large
					// double to short wraps instead of saturating.
					if ((pInData[i] + 0.5) <= NECDigitalFilterCommon.SHORT_LIMITS_MAX) {
						pOutData[nOutIndex++ + nOffset] = (short)(pInData[i] + 0.5);
					} else {
						pOutData[nOutIndex++ + nOffset] = NECDigitalFilterCommon.SHORT_LIMITS_MAX;
					}
				} else {
					if ((pInData[i] - 0.5) >= NECDigitalFilterCommon.SHORT_LIMITS_MIN) {
						pOutData[nOutIndex++ + nOffset] = (short)(pInData[i] - 0.5);
					} else {
						pOutData[nOutIndex++ + nOffset] = NECDigitalFilterCommon.SHORT_LIMITS_MIN;
					}
				}
			}

			nResult = NECDigitalFilterCommon.DF_SUCCESS_END;
		} catch (Exception e) {
			nResult = NECDigitalFilterCommon.DF_ERR_OTHER;
		}

		return (nResult);
	}

	/**
	 * @brief アップサンプリング（Short→Double変換も行う）
	 *
	 * @param nFrameLen		変換データ数
	 * @param pInData		入力データ（Shortデータ）
	 * @param nFactor		補間率
	 * @param[out] pOutData	出力データ（Doubleデータ）
	 *
	 * @retval 0			正常終了
	 * @retval 其の他		DFError
	 */
	private final int UpSampling(int nFrameLen, short[] pInData, int nFactor, double[] pOutData){
		// Places input sample n at index n*nFactor, scaled by nFactor, and fills the gaps with
		// 0.0. With nFactor 3 and input {10, -4}, the output is {30, 0, 0, -12, 0, 0}. The scaling
		// offsets the level that the inserted zeros dilute once the lowpass smooths them.
		int nInIndex = 0;
		int nResult;

		try {
			for (int i = 0; i < nFrameLen * nFactor; i++) {
				if (i % nFactor != 0) {
					pOutData[i] = 0.0;
				} else {
					pOutData[i] = pInData[nInIndex++] * nFactor;
				}
			}

			nResult = NECDigitalFilterCommon.DF_SUCCESS_END;
		} catch (Exception e) {
			nResult = NECDigitalFilterCommon.DF_ERR_OTHER;
		}

		return (nResult);
	}

	/**
	 * Each getter returns the cached array if it holds at least nFrameLen entries. Otherwise it
	 * allocates one of exactly that size and caches it. The returned array may be longer than
	 * requested and is never cleared.
	 */
	private final double[] getOutDataIir1(int nFrameLen){
		double[] rtn = mOutData_iir1;
		if(rtn == null || rtn.length < nFrameLen){
			rtn = new double[nFrameLen];
			mOutData_iir1 = rtn;
		}
		return rtn;
	}

	private final double[] getOutDataIir2(int nFrameLen){
		double[] rtn = mOutData_iir2;
		if(rtn == null || rtn.length < nFrameLen){
			rtn = new double[nFrameLen];
			mOutData_iir2 = rtn;
		}
		return rtn;
	}

	private final double[] getOutDataUp(int nFrameLen){
		double[] rtn = mOutData_up;
		if(rtn == null || rtn.length < nFrameLen){
			rtn = new double[nFrameLen];
			mOutData_up = rtn;
		}
		return rtn;
	}
	/**
	 * @brief サンプリングレート変換関数
	 *
	 * @param nFrameLen		変換データ数
	 * @param pInData		入力データ（Shortデータ）
	 * @param nFactorU		補間率
	 * @param nFactorD		デシメーション率
	 * @param[out] pOutData	出力データ（Shortデータ）
	 * @param nOffset		出力データ書き込み開始位置
	 *
	 * @retval 0			正常終了
	 * @retval 其の他		DFError
	 */
	public int ConvertSamplingRate(
			int nFrameLen, 			// 変換データ数
			short[] pInData, 			// 入力データ（Shortデータ）
			int nFactorU, 			// 補間率
			int nFactorD, 			// デシメーション率
			short[] pOutData,			// 出力データ（Shortデータ）
			int nOffset
			){
		int nResult = NECDigitalFilterCommon.DF_SUCCESS_END;
		double[] pUpData = null;
		double[] pLpfOut = null;
		double[] pHpfOut = null;

		if (nFrameLen < 1) return NECDigitalFilterCommon.DF_ERR_PARAM_INVALID;
		if (nFactorU <= 0) return NECDigitalFilterCommon.DF_ERR_PARAM_INVALID;
		if (nFactorD <= 0) return NECDigitalFilterCommon.DF_ERR_PARAM_INVALID;

		// For example, nFrameLen 160 with nFactorU 3 gives 480 upsampled values. With nFactorD 2,
		// 480 % 2 == 0 passes and 240 shorts are written from pOutData[nOffset]. With nFactorD 7
		// the call is rejected.
		if ((nFrameLen * nFactorU) % nFactorD != 0) return NECDigitalFilterCommon.DF_ERR_PARAM_INVALID;	// アップサンプリング後データ数がデシメーション率で割り切れるか？

		try {
			// アップサンプリング後データ保持領域確保
			pUpData = getOutDataUp(nFrameLen * nFactorU);
			if(pUpData == null) return NECDigitalFilterCommon.IIR_ERR_BAD_ALLOC;

			// UpSampling
			nResult = UpSampling(nFrameLen, pInData, nFactorU, pUpData);
			if (nResult != NECDigitalFilterCommon.DF_SUCCESS_END) return nResult;

			// デジタルフィルタ処理バッファ領域確保
			pLpfOut = getOutDataIir1(nFrameLen * nFactorU);
			pHpfOut = getOutDataIir2(nFrameLen * nFactorU);
			if (pLpfOut == null || pHpfOut == null) return NECDigitalFilterCommon.IIR_ERR_BAD_ALLOC;

			// LPF
			nResult = m_pCIIR.IIRFilterConv(nFrameLen * nFactorU, pUpData, pLpfOut);
			if (nResult != NECDigitalFilterCommon.DF_SUCCESS_END) return nResult;

			// HPF
			if (m_pHpfCIIR != null) {
				// The highpass reads the lowpass output, so the two stages run in series.
				nResult = m_pHpfCIIR.IIRFilterConv(nFrameLen * nFactorU, pLpfOut, pHpfOut);
				if (nResult != NECDigitalFilterCommon.DF_SUCCESS_END) return nResult;

				// DownSampling(Double→Short)
				nResult = DownSampling(nFrameLen * nFactorU, pHpfOut, nFactorD, pOutData, nOffset);
			} else {
				// DownSampling(Double→Short)
				nResult = DownSampling(nFrameLen * nFactorU, pLpfOut, nFactorD, pOutData, nOffset);
			}
			if (nResult != NECDigitalFilterCommon.DF_SUCCESS_END) return nResult;

		} catch (OutOfMemoryError oome) {
			// An allocation failure in the buffer getters is reported as DF_ERR_BAD_ALLOC.
			nResult = NECDigitalFilterCommon.DF_ERR_BAD_ALLOC;
		} catch (Exception e) {
			nResult = NECDigitalFilterCommon.DF_ERR_OTHER;
		}

		return nResult;
	}

	/**
	 * @brief デジタルフィルタ後処理（メモリ解放）
	 *
	 * @param none
	 *
	 * @retval none
	 */
	public void NECDigitalFilterEnd(){
		// LPF用変数解放
		if(m_pAk != null)
			m_pAk = null;
		if(m_pBk != null)
			m_pBk = null;
		// Releases the filter's buffers through IIRFilterEnd and then drops the reference. After
		// this, ConvertSamplingRate fails until NECDigitalFilterInit runs again.
		if (m_pCIIR != null) {
			m_pCIIR.IIRFilterEnd();
			m_pCIIR = null;
		}

		// HPF用変数解放
		if (m_pHpfAk != null)
			m_pHpfAk = null;
		if (m_pHpfBk != null)
			m_pHpfBk = null;
		if (m_pHpfCIIR != null) {
			m_pHpfCIIR.IIRFilterEnd();
			m_pHpfCIIR = null;
		}
	}

	/**
	 * @brief デジタルフィルタ初期化
	 *
	 * @param nFilterType	ＬＰＦ設定
	 * @param nHpfType		ＨＰＦ設定
	 *
	 * @retval 0			正常終了
	 * @retval 其の他		DFError
	 */
	public int NECDigitalFilterInit(
			int nFilterType, 				// ＬＰＦ設定（１：アクセス 　２：ワイド）
			int nHpfType					// ＨＰＦ設定（０：なし 　１：あり）
			){
		int nResult;
		double[] pCoeffA;
		double[] pCoeffB;
		double[] pHpfCoeffA;
		double[] pHpfCoeffB;

		try {
			// 呼び出すフィルタ係数選定
			m_pCIIR = new NECIIRFilter();

			if (nFilterType == NECDigitalFilterCommon.LPF_TYPE_NORMAL) {
				m_nOrder = NECDigitalFilterCommon.FILTER_ORDER_LPF_NORMAL;
				pCoeffA = NECDigitalFilterCommon.CoeffNormalA;
				pCoeffB = NECDigitalFilterCommon.CoeffNormalB;
			} else if (nFilterType == NECDigitalFilterCommon.LPF_TYPE_WIDE) {
				m_nOrder = NECDigitalFilterCommon.FILTER_ORDER_LPF_WIDE;
				pCoeffA = NECDigitalFilterCommon.CoeffWideA;
				pCoeffB = NECDigitalFilterCommon.CoeffWideB;
			} else {
				return NECDigitalFilterCommon.DF_ERR_PARAM_INVALID;
			}
			// 処理に必要なバッファ領域確保
			m_pAk = new double[m_nOrder + 1];
			m_pBk = new double[m_nOrder + 1];

			// フィルタ係数設定
			for (int i = 0; i <= m_nOrder; i++) {
				m_pAk[i] = pCoeffA[i];
				m_pBk[i] = pCoeffB[i];
			}

			// デジタルフィルタ初期化（HPF有効時はHPFの初期化結果を返す）
			nResult = m_pCIIR.IIRFilterInit(m_nOrder, m_pAk, m_pBk);

			// Any value other than HPF_TYPE_DISABLE creates the highpass. Only HPF_TYPE_NORMAL
			// passes the check below, so HPF_TYPE_WIDE returns DF_ERR_PARAM_INVALID.
			if (nHpfType != NECDigitalFilterCommon.HPF_TYPE_DISABLE) {
				m_pHpfCIIR = new NECIIRFilter();

				if (nHpfType == NECDigitalFilterCommon.HPF_TYPE_NORMAL) {
					m_nHpfOrder = NECDigitalFilterCommon.FILTER_ORDER_HPF_NORMAL;
					pHpfCoeffA = NECDigitalFilterCommon.HpfCoeffNormalA;
					pHpfCoeffB = NECDigitalFilterCommon.HpfCoeffNormalB;
				} else {
					return NECDigitalFilterCommon.DF_ERR_PARAM_INVALID;
				}
				// 処理に必要なバッファ領域確保
				m_pHpfAk = new double[m_nHpfOrder + 1];
				m_pHpfBk = new double[m_nHpfOrder + 1];

				// フィルタ係数設定
				for (int i = 0; i <= m_nHpfOrder; i++) {
					m_pHpfAk[i] = pHpfCoeffA[i];
					m_pHpfBk[i] = pHpfCoeffB[i];
				}
				// デジタルフィルタ初期化
				nResult = m_pHpfCIIR.IIRFilterInit(m_nHpfOrder, m_pHpfAk, m_pHpfBk);
				if (nResult != NECDigitalFilterCommon.IIR_SUCCESS_END)
					return nResult;
			} else {
				m_pHpfCIIR = null;
			}
		} catch (OutOfMemoryError oome) {
			nResult = NECDigitalFilterCommon.DF_ERR_BAD_ALLOC;
		} catch (Exception e) {
			nResult = NECDigitalFilterCommon.DF_ERR_OTHER;
		}

		return nResult;
	}
}
