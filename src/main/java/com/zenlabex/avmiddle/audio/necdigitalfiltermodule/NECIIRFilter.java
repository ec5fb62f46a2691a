package com.zenlabex.avmiddle.audio.necdigitalfiltermodule;

/**
 * One IIR filter computing y[n] = sum of a[k] x[n-k] minus the sum over k>=1 of b[k] y[n-k].
 * History persists between calls, so consecutive frames are filtered as one signal.
 */
public class NECIIRFilter {
	private double[] m_pAk = null;			///< フィルタ係数Ａ
	private double[] m_pBk = null;			///< フィルタ係数Ｂ
	/**
	 * Circular buffers of order+1 entries, both indexed by the same position.
	 */
	private double[] m_pPreInData = null;	///< フィルタ前処理入力データ保持バッファ
	private double[] m_pPreOutData = null;	///< フィルタ前処理出力データ保持バッファ
	private int m_nOrder = 0;				///< フィルタ次数
	private int m_nDataFront = 0;			///< フィルタ前処理次回保持先指定


	/**
	 * @brief デジタルフィルタ処理
	 *
	 * @param nFrameLen		入力データ長
	 * @param[in] pInData	入力データ
	 * @param[out] pOutData	出力データ
	 *
	 * @retval 0			正常終了
	 * @retval 其の他		IIRError
	 */
	final public int IIRFilterConv(
			int nFrameLen,				// 入力データ長
			double[] pInData, 			// 入力データ
			double[] pOutData			// 出力データ
			){
		int nResult = NECDigitalFilterCommon.IIR_SUCCESS_END;

		int	i;							// ループカウンタ
		int k;							// ループカウンタ
		int	nIndex;						// 前処理データ参照位置

		double dSum;					// フィルタリング処理中の計算用変数

		try {
			nIndex = m_nDataFront;
			for (i = 0; i < nFrameLen; i++) {
				// The write position moves backward, so nIndex + k (wrapped) is the sample k steps
				// back. With order 2 and front 0, the new sample goes to 2, k=1 reads 0 and k=2
				// reads 1.
				nIndex--;												// 今回保持先を決める
				if (nIndex < 0)
					nIndex = m_nOrder;

				m_pPreInData[nIndex] = pInData[i];							// 入力データ取得(今回保持先に保持)
				// Cleared so the k=0 feedback term adds nothing.
				m_pPreOutData[nIndex] = 0.0;

				dSum = 0.0;
				for (k = 0; k <= m_nOrder; k++) {						// フィルタ係数順番に従い、過去の入出力データを利用しフィルタ演算
					int nKeepIndex = nIndex + k;						// データ参照先

					if (nKeepIndex > m_nOrder)								// データ参照先のオーバーフロー対処
						nKeepIndex -= m_nOrder + 1;

					// フィルタ係数 × 入力データ － フィルタ係数 × 前回計算による出力データ（巻き戻し参照）
					// (k=0の時は出力データ側が0のため計算なし）
					dSum += m_pAk[k] * m_pPreInData[nKeepIndex] - m_pBk[k] * m_pPreOutData[nKeepIndex];
				}

				pOutData[i] = dSum;										// 計算結果をフィルタ出力データとする

				m_pPreOutData[nIndex] = pOutData[i];					// 計算結果を今回保持先に保持
			}

			// Saved so the next frame continues the history. nFrameLen 0 leaves it unchanged.
			m_nDataFront = nIndex;										// 最終データフロント取得

		} catch ( Exception e ) {
			// Before Init or after IIRFilterEnd, the null buffers make this return IIR_ERR_OTHER.
			nResult = NECDigitalFilterCommon.IIR_ERR_OTHER;
		}

		return (nResult);
	}


	/**
	 * @brief デジタルフィルタ後処理（メモリ解放）
	 *
	 * @param none
	 *
	 * @retval none
	 */
	public void IIRFilterEnd(){
		if(m_pAk != null)
			m_pAk = null;
		if(m_pBk != null)
			m_pBk = null;
		if(m_pPreInData != null)
			m_pPreInData = null;
		if(m_pPreOutData != null)
			m_pPreOutData = null;
	}


	/**
	 * @brief デジタルフィルタ初期化
	 *
	 * @param[in] nOrder	フィルタ次数
	 * @param[in] pAk		フィルタ係数Ａ
	 * @param[in] pBk		フィルタ係数Ｂ
	 *
	 * @retval 0			正常終了
	 * @retval 其の他		IIRError
	 */
	public int IIRFilterInit(
			int nOrder,					// フィルタ次数
			double[] pAk,					// フィルタ係数Ａ
			double[] pBk					// フィルタ係数Ｂ
			){
		int nResult;

		int i;

		try {
			// 禁則設定入力チェック
			if ((nOrder < 1) || (nOrder > NECDigitalFilterCommon.MAX_FILTER_NUM)) {
				nResult = NECDigitalFilterCommon.IIR_ERR_PARAM_INVALID;
				return (nResult);
			}

			// Reached only for orders 1..MAX_FILTER_NUM. pAk and pBk must hold at least nOrder+1
			// values, or the result is IIR_ERR_OTHER. The values are copied and the history is
			// zeroed.
			m_nOrder = nOrder;
			m_nDataFront = 0;

			// 処理に必要なバッファ領域確保
			m_pAk = new double[m_nOrder + 1];
			m_pBk = new double[m_nOrder + 1];
			m_pPreInData = new double[m_nOrder + 1];
			m_pPreOutData = new double[m_nOrder + 1];

			// 各共通領域初期設定
			for (i = 0; i <= m_nOrder; i++) {
				m_pAk[i] = pAk[i];		// フィルタ係数設定（Ａ）
				m_pBk[i] = pBk[i];		// フィルタ係数設定（Ｂ）
				m_pPreInData[i] = 0.0;		// データ前処理領域初期化
				m_pPreOutData[i] = 0.0;	// 同上
			}

			nResult = NECDigitalFilterCommon.IIR_SUCCESS_END;

		} catch (OutOfMemoryError oome) {
			nResult = NECDigitalFilterCommon.IIR_ERR_BAD_ALLOC;
		} catch (Exception e) {
			nResult = NECDigitalFilterCommon.IIR_ERR_OTHER;
		}

		return nResult;
	}

}
