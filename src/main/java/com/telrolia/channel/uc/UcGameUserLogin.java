/*
 * Answers the UC SDK's game-user login check by asking UcSPInsertImpl.verifyGameUser for a sid: a
 * non-empty sid gives result 0 with that sid, and anything else gives -201 with an empty sid.
 */
package com.telrolia.channel.uc;

import cn.uc.gamesdk.GameUserLoginResult;
import cn.uc.gamesdk.IGameUserLogin;

class UcGameUserLogin implements IGameUserLogin {
	private final UcSPInsertImpl impl;

	UcGameUserLogin(UcSPInsertImpl impl) {
		this.impl = impl;
	}

	@Override
	public GameUserLoginResult process(String userid, String sessionid) {
		GameUserLoginResult ret = new GameUserLoginResult();
		String sid = impl.verifyGameUser(userid, sessionid);
		if (null != sid && sid.length() > 0) { // 校验成功，允许进入游戏
			ret.setLoginResult(0);
			ret.setSid(sid);
		} else {
			ret.setLoginResult(-201);
			ret.setSid("");
		}
		return ret;
	}
}
