/*
 * Stores tips from a tip-info reply in TipInfoCache for the current user and picks one at random
 * on request. handleTipResponse saves only successful replies with ret 0 and a non-empty list.
 * Saving deletes all of the user's cached tips before writing the new ones, so each accepted reply
 * replaces the whole set.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.cache.TipInfoCache;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetTipInfoResponse;
import com.tencent.weibo.cannon.TipInfo;

import java.util.ArrayList;
import java.util.Random;

public class TipInfoManager {
	private MicroblogAppInterface app;
	private TipInfoCache cache;
	private Random random;

	public TipInfoManager(MicroblogAppInterface app) {
		this.app = app;
		this.cache = new TipInfoCache(this.app);
		this.random = new Random();
	}

	private void saveTips(ArrayList<TipInfo> tips) {
		// The delete must come first; otherwise new tips would sit beside the old ones.
		syncTips();
		storeTips(tips);
	}

	private void syncTips() {
		cache.deleteTipInfos(app.getUinString());
	}

	public TipInfo getRandomTip(int type) {
		ArrayList<TipInfo> tips = cache.getTipInfos(app.getUinString(), type);
		// Null or empty gives null; otherwise nextInt(size) picks any index evenly, e.g. size 3
		// picks 0, 1 or 2.
		if(tips != null && !tips.isEmpty()){
			return tips.get(random.nextInt(tips.size()));
		}
		return null;
	}
	
	public TipInfo getRandomTipSince(int type, long timestamp) {
		// Same random pick, limited to the tips the cache returns as active for type at timestamp.
		ArrayList<TipInfo> tips = cache.getActiveTipInfos(app.getUinString(), type, timestamp);
		if(tips != null && !tips.isEmpty()){
			return tips.get(random.nextInt(tips.size()));
		}
		return null;
	}

	private void storeTips(ArrayList<TipInfo> tips) {
		cache.saveTipInfos(app.getUinString(), tips);
	}
	
	public void handleTipResponse(ProtocolResult result) {
		GetTipInfoResponse resp = (GetTipInfoResponse) result.jceBody;
		if (result.isSuccess() && resp.ret == 0 && !resp.tipList.isEmpty()) {
			saveTips(resp.tipList);
		}
	}

}
