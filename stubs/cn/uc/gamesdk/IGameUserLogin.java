// Stand-in for the UC game SDK (a sign-in and billing service, not rebuilt): the game's check of
// a game account typed at UC's login box.
package cn.uc.gamesdk;

public interface IGameUserLogin {
	GameUserLoginResult process(String userid, String sessionid);
}
