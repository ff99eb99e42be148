package com.pririvia.commons;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.pririvia.pikachuanimals.ScreenPlay;

/**
 * The board: row x col tiles in ScreenPlay.mGroupPikachu. Two tiles of the same kind go when a
 * path of at most three straight segments (two turns) joins them through empty cells or through
 * the ring just outside the board. Level and score live in GameOption.
 */
public class PikachuMap {
	/** Kinds of tile in images/icon.txt, icon1 to icon12. */
	public static final int KINDS = 12;
	public int cellWidth = 70, cellHeight = 70;
	ScreenPlay mScreenPlay;
	int row, col, bgid = 1;
	MyCell[][] cells;
	Pikachu selected;
	/** Set when the last pair goes, so the next InitPikachu builds the following level. */
	boolean isWin = false;

	public PikachuMap(ScreenPlay screenPlay, int row, int col) {
		mScreenPlay = screenPlay;
		this.row = row;
		this.col = col;
		cells = new MyCell[row][col];
		for (int r = 0; r < row; r++) {
			for (int c = 0; c < col; c++) {
				cells[r][c] = new MyCell(r, c);
			}
		}
	}

	public void setBGID(int bgid) {
		this.bgid = bgid;
	}

	public int getLevel() {
		return option().level;
	}

	public int getScore() {
		return option().score;
	}

	/** Seconds for the level: 240 at level 1, 20 fewer each level, never under 60. */
	public int getTime() {
		return Math.max(60, 240 - (getLevel() - 1) * 20);
	}

	/**
	 * Lays out a new board. After a win it is the next level with the score kept; otherwise
	 * (first board, replay after game over) level 1 with score 0.
	 */
	public void InitPikachu() {
		RemoveAllPikachu();
		if (isWin) {
			option().level++;
		} else {
			option().level = 1;
			option().score = 0;
		}
		isWin = false;
		TextureAtlas ta = mScreenPlay.mGame.mImageManager.ta_icon;
		// Every kind an even number of times, then the kinds are shuffled over the cells.
		Array<Integer> ids = new Array<Integer>();
		for (int i = 0; i < row * col; i++) {
			ids.add(i / 2 % KINDS + 1);
		}
		ids.shuffle();
		mScreenPlay.mGroupPikachu.setSize(col * cellWidth, row * cellHeight);
		for (int r = 0; r < row; r++) {
			for (int c = 0; c < col; c++) {
				int id = ids.get(r * col + c);
				final Pikachu p = new Pikachu(id, ta.findRegion("icon" + id), ta.findRegion("normal" + bgid), ta.findRegion("touch" + bgid), cellWidth, cellHeight);
				p.setTouchBorder(ta.findRegion("touchborder"));
				p.setStar(ta.findRegion("star"));
				p.setCell(cells[r][c]);
				cells[r][c].pikachu = p;
				p.setPositionCenter(c * cellWidth + cellWidth / 2f, (row - 1 - r) * cellHeight + cellHeight / 2f);
				p.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						F_Touch(p);
					}
				});
				mScreenPlay.mGroupPikachu.addActor(p);
			}
		}
		if (F_FindPair() == null) F_Shuffle();
	}

	void F_Touch(Pikachu p) {
		if (option().mGameState != GameOption.MyGameState.isPlay || p.cell == null) return;
		if (selected == null) {
			selected = p;
			p.isCheck = true;
			if (option().getSound()) mScreenPlay.mGame.mAudioManager.playTouch1Sound();
		} else if (selected == p) {
			p.isCheck = false;
			selected = null;
		} else if (selected.id == p.id && F_CanConnect(selected.cell, p.cell)) {
			F_Remove(selected);
			F_Remove(p);
			selected = null;
			option().score += 10;
			mScreenPlay.F_AddTime(2);
			mScreenPlay.F_ShowScore(getScore());
			if (option().getSound()) mScreenPlay.mGame.mAudioManager.playTouch2Sound();
			if (F_Tiles().size == 0) {
				isWin = true;
				option().mGameState = GameOption.MyGameState.isWin;
				if (option().getSound()) mScreenPlay.mGame.mAudioManager.playWinSound();
				mScreenPlay.F_ShowGameWin();
			} else if (F_FindPair() == null) {
				F_Refresh();
			}
		} else {
			if (option().getSound()) mScreenPlay.mGame.mAudioManager.playTouchWrongSound();
			selected.isCheck = false;
			selected = null;
		}
	}

	/** Marks one pair that can be joined with stars. */
	public void F_Search() {
		Pikachu[] pair = F_FindPair();
		if (pair != null) {
			pair[0].isShowStar = true;
			pair[1].isShowStar = true;
		}
	}

	/** Moves the remaining tiles to new places at random, kinds kept, leaving a pair to join. */
	public void F_Refresh() {
		F_Shuffle();
		if (option().getSound()) mScreenPlay.mGame.mAudioManager.playRefreshSound();
	}

	void F_Shuffle() {
		Array<Pikachu> tiles = F_Tiles();
		Array<MyCell> places = new Array<MyCell>();
		for (Pikachu p : tiles) {
			places.add(p.cell);
		}
		places.shuffle();
		for (int i = 0; i < tiles.size; i++) {
			F_Place(tiles.get(i), places.get(i));
		}
		if (F_FindPair() != null) return;
		// No pair after the draw: give two tiles that a path joins the same kind.
		for (int i = 0; i < tiles.size; i++) {
			for (int j = i + 1; j < tiles.size; j++) {
				Pikachu a = tiles.get(i), b = tiles.get(j);
				if (!F_CanConnect(a.cell, b.cell)) continue;
				for (Pikachu twin : tiles) {
					if (twin != a && twin.id == a.id) {
						MyCell bCell = b.cell;
						F_Place(b, twin.cell);
						F_Place(twin, bCell);
						return;
					}
				}
			}
		}
	}

	void F_Place(Pikachu p, MyCell cell) {
		cell.pikachu = p;
		p.setCell(cell);
		p.isCheck = false;
		p.isShowStar = false;
		p.setPositionCenter(cell.col * cellWidth + cellWidth / 2f, (row - 1 - cell.row) * cellHeight + cellHeight / 2f);
		if (p == selected) selected = null;
	}

	void F_Remove(Pikachu p) {
		p.cell.pikachu = null;
		p.setCell(null);
		p.remove();
		p.dispose();
	}

	Array<Pikachu> F_Tiles() {
		Array<Pikachu> tiles = new Array<Pikachu>();
		for (int r = 0; r < row; r++) {
			for (int c = 0; c < col; c++) {
				if (cells[r][c].pikachu != null) tiles.add(cells[r][c].pikachu);
			}
		}
		return tiles;
	}

	/** A pair of tiles of the same kind that can be joined, or null when there is none. */
	public Pikachu[] F_FindPair() {
		Array<Pikachu> tiles = F_Tiles();
		for (int i = 0; i < tiles.size; i++) {
			for (int j = i + 1; j < tiles.size; j++) {
				if (tiles.get(i).id == tiles.get(j).id && F_CanConnect(tiles.get(i).cell, tiles.get(j).cell)) {
					return new Pikachu[]{tiles.get(i), tiles.get(j)};
				}
			}
		}
		return null;
	}

	/**
	 * Whether a path of at most three straight segments joins the two cells through empty cells
	 * and the ring outside the board (rows -1 and row, columns -1 and col).
	 */
	public boolean F_CanConnect(MyCell a, MyCell b) {
		if (a == null || b == null || a == b) return false;
		int[][] dirs = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
		boolean[][] seen = new boolean[row + 2][col + 2];
		seen[a.row + 1][a.col + 1] = true;
		Array<int[]> frontier = new Array<int[]>();
		frontier.add(new int[]{a.row, a.col});
		for (int segment = 0; segment < 3; segment++) {
			Array<int[]> next = new Array<int[]>();
			for (int[] from : frontier) {
				for (int[] d : dirs) {
					int r = from[0] + d[0], c = from[1] + d[1];
					while (r >= -1 && r <= row && c >= -1 && c <= col) {
						if (r == b.row && c == b.col) return true;
						if (r >= 0 && r < row && c >= 0 && c < col && cells[r][c].pikachu != null) break;
						if (!seen[r + 1][c + 1]) {
							seen[r + 1][c + 1] = true;
							next.add(new int[]{r, c});
						}
						r += d[0];
						c += d[1];
					}
				}
			}
			frontier = next;
		}
		return false;
	}

	/** Takes every tile off the board. */
	public void RemoveAllPikachu() {
		selected = null;
		for (Pikachu p : F_Tiles()) {
			F_Remove(p);
		}
	}

	public void dispose() {
		RemoveAllPikachu();
		cells = null;
		mScreenPlay = null;
	}

	GameOption option() {
		return mScreenPlay.mGame.mGameOption;
	}
}
