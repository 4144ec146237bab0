/*
 * Declares persistence for local media file relations: single upsert, bulk insert, lookup of one
 * relation by key, and a list lookup filtered by user id, lesson id and file type.
 */
package cn.com.melvonex.greendaogen.service;

import cn.com.melvonex.greendaogen.TLocalMediaFileRelation;

import java.util.ArrayList;

public interface ITLocalMediaFileRelationService {

	public void insertOrUpdate(TLocalMediaFileRelation localMediaFileRelation);

	public void insertMediaList(ArrayList<TLocalMediaFileRelation> mediaList);

	public TLocalMediaFileRelation findLocalMedias(String key);

	public ArrayList<TLocalMediaFileRelation> findLocalMedias(String userId,
			String lessonId, String fileType);
}
